/*
 * CommonAdapter that shows watch face choices in adapter_choice_watch_face rows. convert first
 * picks circle or square drawing from the adapter's mode, then lets the item's watch type override
 * it. It shows either a plain image (types 0 and 2) or the custom watch view with an edit button
 * (type 1), and marks the selected item. Edit button clicks reach this adapter's onClick, which
 * forwards them to the listener set through setOnEditBtnClickListner.
 */
package cn.dradanor.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.view.MyWatchCustomView;
import cn.ralravik.view.ShapedImageView;
import cn.dradanor.entity.ChoiceWatchInfoShowBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class ChoiceWatchFaceAdapter extends CommonAdapter<ChoiceWatchInfoShowBean> implements View.OnClickListener {

    /**
     * 0 draws previews as circles and any other value as squares, unless an item's watch type
     * overrides it.
     */
    int mode;

    public ChoiceWatchFaceAdapter(int mode) {
        super(R.layout.adapter_choice_watch_face);
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position itself, so it changes whenever rows move.
        return position;
    }

    OnEditBtnClickListner listner;

    public interface OnEditBtnClickListner {
        void onClick();
    }

    public OnEditBtnClickListner getOnEditBtnClickListner() {
        return listner;
    }

    @Override
    public void onClick(View v) {
        // The callback carries no row information, so the listener cannot tell from this call
        // which row's button was pressed.
        if (listner != null) {
            listner.onClick();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceWatchInfoShowBean item) {
        ImageView rb = helper.getView(R.id.rb_item2);
        ShapedImageView iv = helper.getView(R.id.iv_item);
        MyWatchCustomView watchView = helper.getView(R.id.my_watch_view);
        if (mode == 0) {
            iv.setShowCircle(true);
            watchView.getWatchFace().setShowCircle(true);
        } else {
            iv.setShowCircle(false);
            watchView.getWatchFace().setShowCircle(false);
        }
        // Watch type 0 forces a circle and 1 forces a square, overriding mode; other values keep
        // mode's choice. E.g. mode 1 with watch type 0 yields a circle.
        if (item.getWatchType() == 0) {
            iv.setShowCircle(true);
            watchView.getWatchFace().setShowCircle(true);
        } else if (item.getWatchType() == 1) {
            iv.setShowCircle(false);
            watchView.getWatchFace().setShowCircle(false);
        }
        TextView btnEdit = helper.getView(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        // Type 0 loads the image into iv with GlideMediaLoader options. Type 1 feeds the cmd2 info
        // to the watch view and loads the image into its face. Type 2 loads into iv without those
        // options. Other types change no visibility, so a recycled row keeps its earlier state.
        switch (item.getType()) {
            case 0:
                iv.setVisibility(View.VISIBLE);
                watchView.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);
                rb.setSelected(item.isSelected());
                Glide.with(rb.getContext()).load(item.getImgPath()).apply(GlideMediaLoader.getRequestOptions()).into(iv);

                break;
            case 1:
                iv.setVisibility( View.GONE );
                watchView.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.VISIBLE);
                watchView.cmd2WatchInfo(item.getK6_data_type_watch_face_info_cmd2());
                rb.setSelected(item.isSelected());
                Glide.with(rb.getContext())
                        .load(item.getImgPath())
                        .apply(GlideMediaLoader.getRequestOptions())
                        .into(watchView.getWatchFace());
                break;
            case 2:
                iv.setVisibility(View.VISIBLE);
                watchView.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);
                rb.setSelected(item.isSelected());
                Glide.with(rb.getContext()).load(item.getImgPath()).into(iv);
                break;
        }
    }


    public void setOnEditBtnClickListner(OnEditBtnClickListner listner) {
        this.listner = listner;
    }
}
