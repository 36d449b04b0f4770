package cn.dradanor.mvp.view.adapter;

import android.widget.ImageView;

import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.utils.GlideUtil;
import cn.dradanor.view.adapter.CommonAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

/**
 * The market dials: preview (round for face type 0) and title. A row bound while progress is set
 * is covered by that share (0..100) of a dark mask: what is left of its transfer.
 */
public class SelectDialAdapter extends CommonAdapter<FaceMoreDetailBean> {
    private int faceType;
    private int progress;

    public SelectDialAdapter() {
        super(R.layout.item_select_dial);
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    protected void convert(BaseViewHolder holder, FaceMoreDetailBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView iv = holder.getView(R.id.iv_dial);
        if (faceType == 0) {
            GlideUtil.loadCircleImage(getContext(), item.getPreview(), iv);
        } else {
            GlideUtil.loadRoundedImage(getContext(), item.getPreview(), iv);
        }
        holder.getView(R.id.v_progress).getBackground().setLevel(progress * 100);
    }
}
