/*
 * RecyclerView adapter that lists sport types as icon-and-name rows from item_sport_type. Tapping
 * a row records its position and SportType in the adapter's fields and passes them to the listener
 * set through setOnItemClickListener.
 */
package cn.dradanor.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.SportType;

import com.lt.watch.R;

import java.util.List;

public class ChooseSportTypeAdatper extends RecyclerView.Adapter<ChooseSportTypeAdatper.SportTypeHolder> implements View.OnClickListener {
    List<SportType> sportTypes;
    /**
     * Overwritten with the bound position on every bind and with the tapped position on each tap,
     * so it reflects whichever happened last.
     */
    int position;

    public ChooseSportTypeAdatper(List<SportType> sportTypes) {
        this.sportTypes = sportTypes;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (sportTypes != null) {
            return sportTypes.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Replays the last recorded position and type; selectedSportType stays null until a row
        // has been tapped.
        if (listener != null) {
            listener.onItemClick(position, selectedSportType);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SportType sportType);
    }

    OnItemClickListener listener;
    SportType selectedSportType;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(SportTypeHolder holder, int position) {
        this.position = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler captures the position it was bound with, not the adapter's shared
                // field.
                ChooseSportTypeAdatper.this.position = position;
                selectedSportType = sportTypes.get(position);
                // The listener is called without a null check, so it must be set before any row is
                // tapped.
                listener.onItemClick(position, selectedSportType);
            }
        });
        SportType sportType = sportTypes.get(position);
        holder.icon.setImageResource(sportType.icon);
        holder.name.setText(sportType.name);
    }

    @Override
    public SportTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_sport_type, null);
        return new SportTypeHolder(view);
    }

    static class SportTypeHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;


        public SportTypeHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.name = itemView.findViewById(R.id.tv_name);
        }
    }
}
