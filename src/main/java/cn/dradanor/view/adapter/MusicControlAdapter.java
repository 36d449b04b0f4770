/*
 * Shows a list of MusicControlInfo rows in a RecyclerView, each with an icon, a name and a
 * selected-state marker taken from isChoice. Callers push data through refresh, which replaces the
 * whole list and redraws every row. onCreateViewHolder inflates the row layout with the stored
 * Context, and onBindViewHolder fills it. Row taps go to the OnItemClickListener, which must be
 * set before rows are bound to take effect.
 */
package cn.dradanor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.MusicControlInfo;

import com.lt.watch.R;

import java.util.ArrayList;
import java.util.List;

public class MusicControlAdapter extends RecyclerView.Adapter {

    private List<MusicControlInfo> mDataSet = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public MusicControlAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it show only after a notify
     * call such as the one in refresh.
     */
    public List<MusicControlInfo> getDataSet() {
        return mDataSet;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MusicControlViewHolder viewHolder = (MusicControlViewHolder) holder;
        MusicControlInfo info = mDataSet.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (info != null) {
            viewHolder.iconView.setImageDrawable(info.getIcon());
            viewHolder.nameText.setText(info.getName());
            viewHolder.choiceView.setSelected(info.isChoice());
        }

        if (onItemClickListener != null) {
            // The handler keeps the position from bind time, and refresh rebinds every row, so
            // positions stay current after each refresh.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_music_control, parent, false);
        return new MusicControlViewHolder(view);
    }


    /**
     * Copies the entries of infos into the backing list. Passing the list from getDataSet empties
     * it in clear before addAll runs, which leaves zero rows.
     */
    public void refresh(List<MusicControlInfo> infos) {
        mDataSet.clear();
        mDataSet.addAll(infos);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public class MusicControlViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView choiceView;
        ImageView iconView;

        public MusicControlViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.textName);
            choiceView = itemView.findViewById(R.id.rb_item2);
            iconView = itemView.findViewById(R.id.iv_item);

        }
    }

}
