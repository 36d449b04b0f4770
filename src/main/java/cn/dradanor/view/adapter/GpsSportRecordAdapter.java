/*
 * RecyclerView adapter that lists recorded sport sessions in item_gps_sport_record rows. For each
 * row, getCurrentSportType picks the display type from the record's sport type and group. The row
 * then shows that type's name, tinted circle and icon, the duration split by showTime, the
 * distance with its unit, the start time as HH:mm and the calories. Taps store the position and
 * record in adapter fields and forward them to the listener; setList swaps the data and redraws.
 */
package cn.dradanor.view.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.util.SpannableStringHelper;
import cn.ralravik.util.TimeUtil;
import cn.ralravik.util.UnitUtil;
import cn.dradanor.entity.SportType;

import com.lt.watch.R;
import com.xuexiang.xui.utils.ResUtils;

import java.util.List;

public class GpsSportRecordAdapter extends RecyclerView.Adapter<GpsSportRecordAdapter.GpsSportRecordHolder> implements View.OnClickListener {
    /**
     * Held by reference and read with size() and get(), so it must not be null.
     */
    List<DevMixSport> sportRecords;
    /**
     * Candidates for records in group 1, while extraSportTypes serves group 0; both are searched
     * by getCurrentSportType.
     */
    List<SportType> mainSportTypes;
    List<SportType> extraSportTypes;

    public GpsSportRecordAdapter(List<DevMixSport> sportRecords, List<SportType> mainSportTypes, List<SportType> extraSportTypes) {
        this.sportRecords = sportRecords;
        this.mainSportTypes = mainSportTypes;
        this.extraSportTypes = extraSportTypes;
    }

    @Override
    public int getItemCount() {
        return sportRecords.size();
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Repeats the last recorded position and record; selectedSport stays null until a row
            // is tapped.
            listener.onItemClick(position, selectedSport);
        }
    }

    public void setList(List<DevMixSport> sportRecords) {
        this.sportRecords = sportRecords;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DevMixSport selectedSport);
    }

    OnItemClickListener listener;
    DevMixSport selectedSport;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set to the bound position on every bind and to the tapped position on each tap.
     */
    int position;

    @Override
    public void onBindViewHolder(GpsSportRecordHolder holder, int position) {
        this.position = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GpsSportRecordAdapter.this.position = position;

                // Any exception from the lookup or the listener is printed and swallowed, so the
                // tap then does nothing. This covers an unset listener, or a captured position
                // beyond a list swapped in by setList.
                try {
                    selectedSport = sportRecords.get(position);
                    listener.onItemClick(position, selectedSport);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
        DevMixSport sportRecord = sportRecords.get(position);

        // The record's reserve int is passed as the group: 0 searches the extra types, 1 the main
        // types.
        SportType sportType = getCurrentSportType(sportRecord.getSportType(), sportRecord.getReserveInt_1());

        // Null when the group is neither 0 nor 1 or the chosen list is empty; the name, tint and
        // icon then keep what a recycled row last showed.
        if (sportType != null) {
            holder.sportTypeName.setText(sportType.name);
            Log.d("zhou", "sport=" + sportType.color);
            holder.background.setColorFilter(sportType.color);
            holder.icon.setImageResource(sportType.icon);
        }

        holder.duration.setText(TimeUtil.getSleepFromTime((int) (sportRecord.getEndTime() - sportRecord.getStartTime()) / 1000));

        holder.distance.setText(new SpannableStringHelper.Builder().content(UnitUtil.getDistance(sportRecord.getDistance()) + "")
                .unit(UnitUtil.getDistanceUnit())
                .unitRelateSize(0.6f)
                .create());

        // Start and end are in milliseconds, so the difference divided by 1000 is seconds.
        // showTime then sets or hides the duration view, so it decides what that view shows. E.g.
        // 5,400,000 ms is 5400 s, shown as 1 hour 30 minutes.
        showTime((int) ((sportRecord.getEndTime() - sportRecord.getStartTime()) / 1000L),
                holder.duration,
                holder.durationMinute,
                0.6f);

        // The start time is formatted without the ×1000 the blood adapters apply, so it is taken
        // as milliseconds already.
        holder.time.setText(TimeUtil.long2String(sportRecord.getStartTime(), "HH:mm"));

        // Calories are formatted by TimeUtil.tranK2 and labelled with the big-calorie unit at 0.6
        // relative size.
        holder.burned.setText(new SpannableStringHelper.Builder()
                .content(TimeUtil.tranK2(sportRecord.getCalorie()))
                .unit(ResUtils.getResources().getString(R.string.Comment_CalorieBig))
                .unitRelateSize(0.6f)
                .create());

    }

    /**
     * Under 60 s shows 0 minutes, and exactly 60 s shows 1. Under an hour shows whole minutes with
     * the hour view hidden, e.g. 125 s shows 2 minutes. An hour or more shows hours plus the
     * remaining minutes, e.g. 3725 s gives 62 min, shown as 1 h 2 min. Leftover seconds are always
     * dropped.
     */
    private void showTime(int duration, TextView durationHour, TextView durationMinute, float proportion) {
        if (duration < 60) {
            durationHour.setVisibility(View.GONE);
            durationMinute.setText(new SpannableStringHelper.Builder().content("0")
                    .unit(ResUtils.getResources().getString(R.string.Comment_Min))
                    .unitRelateSize(proportion).create());
        } else if (duration == 60) {
            durationHour.setVisibility(View.GONE);

            durationMinute.setText(new SpannableStringHelper.Builder().content("1")
                    .unit(ResUtils.getResources().getString(R.string.Comment_Min))
                    .unitRelateSize(proportion).create());
        } else if (duration < 3600) {
            durationHour.setVisibility(View.GONE);
            durationMinute.setText(new SpannableStringHelper.Builder().content((duration / 60) + "")
                    .unit(ResUtils.getResources().getString(R.string.Comment_Min))
                    .unitRelateSize(proportion).create());
        } else {
            durationHour.setVisibility(View.VISIBLE);
            int minute = duration / 60;
            int hour = minute / 60;
            int minu = minute % 60;
            durationHour.setText(new SpannableStringHelper.Builder().content(hour + "")
                    .unit(ResUtils.getResources().getString(R.string.Comment_Hour))
                    .unitRelateSize(proportion).create());
            durationMinute.setText(new SpannableStringHelper.Builder().content(minu + "")
                    .unit(ResUtils.getResources().getString(R.string.Comment_Min))
                    .unitRelateSize(proportion).create());
        }
    }

    /**
     * Searches the list for the group (0 extra, 1 main) for a matching type code, and falls back
     * to that list's first entry when none matches. Returns null for any other group or an empty
     * list. E.g. group 1 with a type absent from mainSportTypes returns mainSportTypes.get(0).
     */
    public SportType getCurrentSportType(int type, int group) {
        if (group == 0) {
            if (extraSportTypes.size() > 0) {
                for (SportType sportType : extraSportTypes) {
                    if (type == sportType.type) {
                        return sportType;
                    }
                }
                return extraSportTypes.get(0);
            }
        } else if (group == 1) {
            if (mainSportTypes.size() > 0) {
                for (SportType sportType : mainSportTypes) {
                    if (type == sportType.type) {
                        return sportType;
                    }
                }
                return mainSportTypes.get(0);
            }
        }
        return null;
    }

    @Override
    public GpsSportRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_gps_sport_record, null);
        return new GpsSportRecordHolder(view);
    }

    static class GpsSportRecordHolder extends RecyclerView.ViewHolder {
        TextView sportTypeName;
        TextView duration;
        TextView durationMinute;
        TextView distance;
        TextView time;
        TextView burned;

        ImageView background;
        ImageView icon;

        public GpsSportRecordHolder(View itemView) {
            super(itemView);

            this.sportTypeName = itemView.findViewById(R.id.tv_sport_type_name);

            this.time = itemView.findViewById(R.id.tv_time);
            this.distance = itemView.findViewById(R.id.tv_distance);
            this.duration = itemView.findViewById(R.id.tv_duration);
            this.burned = itemView.findViewById(R.id.tv_burned);
            this.durationMinute = itemView.findViewById(R.id.tv_duration_minute);

            this.background = itemView.findViewById(R.id.iv_cicle_bg);
            this.icon = itemView.findViewById(R.id.iv);
        }
    }
}
