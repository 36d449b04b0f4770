/*
 * RecyclerView adapter that lists blood pressure readings. setPressureList stores the list and
 * redraws, and getItemCount adds headCount to the list size. onBindViewHolder fills each row with
 * the reading's time as HH:mm, a fixed label, the systolic/diastolic pair and a high, low or
 * normal status from getStatus. Every holder created is a BloodPressureHolder on the
 * item_blood_pressure layout.
 */
package cn.dradanor.view.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralravik.data.sql.entity.BloodPressure;
import cn.ralravik.util.TimeUtil;

import com.lt.watch.R;

import java.util.List;

public class BloodPressureAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BloodPressure> pressureList;

    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;

    /**
     * Number of leading header positions. It is 0 and nothing here changes it, so isHead is false
     * everywhere and the item count equals the list size.
     */
    private int headCount = 0;

    public BloodPressureAdatper(List<BloodPressure> pressureList) {
        // The list's size is read before the list is stored, so a null list throws here.
        Log.d("zhou", "BloodBloodPressureAdatper =" + pressureList.size());
        setPressureList(pressureList);
    }


    private int getBodySize() {
        return pressureList.size();
    }


    private boolean isHead(int position) {
        // True only for positions before headCount; with headCount 0 the first test already yields
        // false.
        return headCount != 0 && position < headCount;
    }


    @Override
    public int getItemCount() {
        Log.d("zhou", "getItemCount =" + pressureList.size());
        return getBodySize() + headCount;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The adapter position indexes the list directly, which lines up with getItemCount because
        // headCount is 0.
        BloodPressure bloodPressure = pressureList.get(position);
        Log.d("zhou", "bloodPressure =" + bloodPressure);
        // The cast holds because onCreateViewHolder only creates BloodPressureHolder instances.
        BloodPressureHolder itemHolder = (BloodPressureHolder) holder;

        itemHolder.time.setText(TimeUtil.long2String(bloodPressure.getTime() * 1000L, "HH:mm"));
        itemHolder.name.setText(R.string.blood_pressure);
        // Shown as systolic/diastolic, e.g. 120 and 80 appear as 120/80.
        itemHolder.value.setText(bloodPressure.getSystolicPressure() + "/" + bloodPressure.getDiastolicPressure());
        itemHolder.status.setText(getStatus(bloodPressure.getSystolicPressure(), bloodPressure.getDiastolicPressure()));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.item_blood_pressure, null);
        return new BloodPressureHolder(view);
    }

    public void setPressureList(List<BloodPressure> pressureList) {
        this.pressureList = pressureList;
        notifyDataSetChanged();
    }


    static class BloodPressureHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView value;
        TextView name;
        TextView status;

        public BloodPressureHolder(View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.tv_name);
            this.time = itemView.findViewById(R.id.tv_time);
            this.value = itemView.findViewById(R.id.dtv_value);
            this.status = itemView.findViewById(R.id.tv_status);
        }
    }


    static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View headview) {
            super(headview);
            TextView minValueView = headview.findViewById(R.id.tv_min_value);
            TextView minTimeView = headview.findViewById(R.id.tv_min_time);
            TextView maxValueView = headview.findViewById(R.id.tv_max_value);
            TextView maxTimeView = headview.findViewById(R.id.tv_max_time);
        }
    }

    /**
     * Returns a string resource id and tests high first: systolic above 140 or diastolic above 90
     * is high; then systolic below 90 or diastolic below 60 is low; anything else is normal. E.g.
     * 150/55 matches both rules and reads high, 140/90 is normal because the bounds are strict,
     * and 85/70 is low.
     */
    public int getStatus(int high, int low) {
        if (high > 140 || low > 90) {
            return R.string.blood_pressure_status_high;
        }

        if (high < 90 || low < 60) {
            return R.string.blood_pressure_status_low;
        }
        return R.string.blood_pressure_status_nomal;
    }
}
