/*
 * RecyclerView adapter that lists blood oxygen readings in the blood pressure row layout. Each row
 * shows the reading's time as HH:mm, a fixed label and icon, and the value with a percent sign,
 * with the status text hidden. The list is held by reference and replaced through setOxygenList,
 * which redraws every row.
 */
package cn.dradanor.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralravik.data.sql.entity.BloodOxygen;
import cn.ralravik.util.TimeUtil;

import com.lt.watch.R;

import java.util.List;

public class BloodOxygenAdatper extends RecyclerView.Adapter<BloodOxygenAdatper.BloodOxygenHolder> implements View.OnClickListener {
    /**
     * Held by reference, not copied; getItemCount calls size() on it, so it must not be null.
     */
    List<BloodOxygen> oxygenList;

    public BloodOxygenAdatper(List<BloodOxygen> oxygenList) {
        this.oxygenList = oxygenList;
    }

    @Override
    public int getItemCount() {
        return oxygenList.size();
    }

    @Override
    public void onClick(View v) {

    }

    public void setOxygenList(List<BloodOxygen> oxygenList) {
        this.oxygenList = oxygenList;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(BloodOxygenHolder holder, int position) {

        BloodOxygen bloodOxygen = oxygenList.get(position);

        // The stored time is multiplied by 1000 before formatting, so it is treated as seconds;
        // e.g. a stored 3600 becomes 3600000 ms.
        holder.time.setText(TimeUtil.long2String(bloodOxygen.getTime() * 1000L, "HH:mm"));
        holder.name.setText(R.string.blood_o2);
        holder.value.setText(bloodOxygen.getOvalue() + "%");
        holder.icon.setImageResource(R.mipmap.icon_o2);
        // The status is given the normal text but then hidden, so oxygen rows never show a status.
        holder.status.setText(R.string.blood_pressure_status_nomal);

        holder.status.setVisibility(View.GONE);
    }

    @Override
    public BloodOxygenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_blood_pressure, null);
        return new BloodOxygenHolder(view);
    }

    static class BloodOxygenHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView value;
        TextView name;
        ImageView icon;
        TextView status;

        public BloodOxygenHolder(View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.tv_name);
            this.time = itemView.findViewById(R.id.tv_time);
            this.value = itemView.findViewById(R.id.dtv_value);
            // The icon is looked up with the id from butterknife.R rather than the app's own R
            // class.
            this.icon = itemView.findViewById(butterknife.R.id.icon);
            this.status = itemView.findViewById(R.id.tv_status);
        }
    }
}
