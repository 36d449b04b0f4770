/*
 * Binds watch face entries for a chooser list, choosing for each row between a plain preview image
 * and a custom watch view with an edit button. The shape of both views follows facetype, which is
 * read from the item at adapter position 0 and kept for later rows. The item's type decides which
 * views show and how the image loads.
 */
package cn.dradanor.view.adapter;

import androidx.annotation.Nullable;

import cn.ralravik.view.MyWatchCustomView;
import cn.ralravik.view.ShapedImageView;
import cn.dradanor.entity.ChoiceWatchInfoShowBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class WatchMarketAdapter extends CommonAdapter<ChoiceWatchInfoShowBean> {

    public WatchMarketAdapter(@Nullable List<ChoiceWatchInfoShowBean> data) {
        super(R.layout.adapter_choice_watch_face, data);
    }

    /**
     * A value of 0 makes previews circular and 1 makes them non-circular; any other value leaves
     * the shape from the last bind.
     */
    private int facetype;

    @Override
    protected void convert(BaseViewHolder helper, ChoiceWatchInfoShowBean item) {
        if (item == null) {
            return;
        }
        // Other rows reuse whatever facetype was stored when position 0 was last bound or when
        // setFacetype was last called.
        if (helper.getAdapterPosition() == 0) {
            setFacetype(item.getWatchType());
        }
        if (facetype == 0) {
            ((ShapedImageView) helper.getView(R.id.iv_item)).setShowCircle(true);
            ((MyWatchCustomView) helper.getView(R.id.my_watch_view)).getWatchFace().setShowCircle(true);

        } else if (facetype == 1) {
            ((ShapedImageView) helper.getView(R.id.iv_item)).setShowCircle(false);
            ((MyWatchCustomView) helper.getView(R.id.my_watch_view)).getWatchFace().setShowCircle(false);
        }
        // Cleared first so a recycled row never keeps a previous selection, including for types
        // outside 0 to 2.
        helper.getView(R.id.rb_item2).setSelected(false);
        switch (item.getType()) {
            case 0: {
                helper.setVisible(R.id.iv_item, true);
                helper.setGone(R.id.my_watch_view, true);
                helper.setGone(R.id.btn_edit, true);
                helper.getView(R.id.rb_item2).setSelected(item.isSelected());
                Glide.with(getContext()).load(item.getImgPath()).apply(GlideMediaLoader.getRequestOptions()).into((ShapedImageView) helper.getView(R.id.iv_item));
            }
            break;
            // Type 1 also feeds the face info command to the custom view before loading the image
            // into its watch face.
            case 1: {
                helper.setGone(R.id.iv_item, true);
                helper.setVisible(R.id.my_watch_view, true);
                helper.setVisible(R.id.btn_edit, true);
                ((MyWatchCustomView) helper.getView(R.id.my_watch_view)).cmd2WatchInfo(item.getK6_data_type_watch_face_info_cmd2());
                helper.getView(R.id.rb_item2).setSelected(item.isSelected());
                Glide.with(getContext()).load(item.getImgPath()).apply(GlideMediaLoader.getRequestOptions()).into(((MyWatchCustomView) helper.getView(R.id.my_watch_view)).getWatchFace());
            }
            break;
            case 2: {
                helper.setVisible(R.id.iv_item, true);
                helper.setGone(R.id.my_watch_view, true);
                helper.setGone(R.id.btn_edit, true);
                helper.getView(R.id.rb_item2).setSelected(item.isSelected());
                // Unlike type 0, this load applies no shared request options.
                Glide.with(getContext()).load(item.getImgPath()).into((ShapedImageView) helper.getView(R.id.iv_item));
            }
            break;
        }

    }


    public void setFacetype(int facetype) {
        this.facetype = facetype;
    }
}
