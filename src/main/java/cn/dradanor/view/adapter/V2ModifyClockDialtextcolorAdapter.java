/*
 * Lists selectable text colors, tinting each row's image with its color and showing the choice
 * background only on the chosen entry.
 */
package cn.dradanor.view.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.dradanor.entity.ClockDialTextColorBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

public class V2ModifyClockDialtextcolorAdapter extends CommonAdapter<ClockDialTextColorBean> {



    public V2ModifyClockDialtextcolorAdapter() {
        super(R.layout.item_modify_clock_dial_textcolor);
    }

    /**
     * Uses the color value itself as the item id, so two entries with the same color share one id.
     */
    @Override
    public long getItemId(int position) {
        return getData().get(position).getColor();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockDialTextColorBean bean) {
        if (bean != null) {
            ImageView itemView = helper.getView(R.id.iv);
            itemView.setColorFilter(bean.getColor());
            helper.getView(R.id.view_choice_bg).setVisibility(bean.isChoice()?View.VISIBLE:View.GONE);

        }
    }
}
