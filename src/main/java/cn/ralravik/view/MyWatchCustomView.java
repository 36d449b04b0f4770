/*
 * Preview of a customizable watch face. The constructor inflates one of two layouts, chosen by an
 * XML attribute, and caches its child views. display then applies a ModifyWatchInfo: whether the
 * time block sits at the top or bottom, the upper and lower extra-info slots, the text color, and
 * the face image. cmd2WatchInfo turns a device watch-face command into a ModifyWatchInfo,
 * converting its BGR565 color, and passes it on to display. The face image comes from the first
 * available source: an existing file path in the info, then Constant.customImg, then
 * Constant.customUrl loaded through GlideUtil.
 */
package cn.ralravik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;
import ce.com.cenewbluesdk.uitl.ColorTransition;
import ce.com.cenewbluesdk.uitl.Lg;

import cn.dradanor.Constant;
import cn.dradanor.entity.ClockDialOtherData;
import cn.dradanor.entity.ModifyWatchInfo;
import cn.dradanor.utils.GlideUtil;
import cn.dradanor.vm.V2ModifyClockdialVM;
import cn.dortafen.sport.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class MyWatchCustomView extends LinearLayout {
    TextView timeAboveView;
    TextView timeBelowView;

    TextView timeView;

    ShapedImageView watchFaceView;

    LinearLayout aboveLayout;

    LinearLayout displayInfoLayout;

    View belowView;

    View aboveView;


    public MyWatchCustomView(Context context) {
        this(context, null);
    }

    public MyWatchCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWatchCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        TypedArray type = getContext().obtainStyledAttributes(attrs, R.styleable.MyWatchCustomViewStyle);

        // watch_face_layout chooses the layout: 0 (also the default when unset) uses
        // view_watch_custom_face, and any other value uses view_watch_custom_face1.
        int faceLayout = type.getInt(R.styleable.MyWatchCustomViewStyle_watch_face_layout, 0);
        // Recycled right after the single read, since only faceLayout is needed from the array.
        type.recycle();

        View rootView;

        // The root inflated with a null parent gets MATCH_PARENT in both directions here, because
        // its own XML layout params are ignored.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (faceLayout == 0) {
            rootView = inflater.inflate(com.lt.watch.R.layout.view_watch_custom_face, null);
        }
        else {
            rootView = inflater.inflate(com.lt.watch.R.layout.view_watch_custom_face1, null);
        }

        addView(rootView, params);

        // Both layouts are looked up with the same ids; display returns early if ll_displayinfo is
        // not found.
        this.displayInfoLayout = findViewById(com.lt.watch.R.id.ll_displayinfo);

        this.timeAboveView = findViewById(com.lt.watch.R.id.tv_time_above);
        this.timeBelowView = findViewById(com.lt.watch.R.id.tv_time_below);

        this.timeView = findViewById(com.lt.watch.R.id.tv_time);

        this.watchFaceView = findViewById(com.lt.watch.R.id.iv_watch);
        this.aboveLayout = findViewById(com.lt.watch.R.id.ll_above);

        this.belowView = findViewById(com.lt.watch.R.id.view_below);
        this.aboveView = findViewById(com.lt.watch.R.id.view_above);
    }

    public void cmd2WatchInfo(K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 cmd) {
        // A null command is ignored. Only the position, upper slot, lower slot and color are
        // copied, so no file path is set on this info.
        if (cmd == null)
            return;

        ModifyWatchInfo modifyWatchInfo = new ModifyWatchInfo();
        modifyWatchInfo.setTime_pos(cmd.getTime_pos());
        modifyWatchInfo.setTime_down(cmd.getTime_down());
        modifyWatchInfo.setTime_up(cmd.getTime_up());
        modifyWatchInfo.setColor(ColorTransition.colorWithBGR565Value(cmd.getColor()));
        display(modifyWatchInfo);
    }

    public void display(ModifyWatchInfo modifyWatchInfo) {
        // Logged before the null check, so a null info is still logged.
        Lg.e("modifyWatchInfo = " + modifyWatchInfo);
        if (modifyWatchInfo == null)
            return;

        if (this.displayInfoLayout == null)
            return;

        // The cast requires ll_displayinfo's parent to be a FrameLayout. A Time_pos of 0 puts the
        // block at the top center, and any other value puts it at the bottom center.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.displayInfoLayout.getLayoutParams();
        if ( modifyWatchInfo.getTime_pos() == 0 )
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        else
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        this.displayInfoLayout.setLayoutParams(params);

        // A Time_up of 0 hides the upper slot with INVISIBLE, which keeps its space so the time
        // does not shift.
        if (modifyWatchInfo.getTime_up() == 0 ) {
            this.aboveLayout.setVisibility(View.INVISIBLE);
            this.aboveView.setVisibility(View.INVISIBLE);
        } else {
            this.aboveLayout.setVisibility(VISIBLE);
            this.aboveView.setVisibility(VISIBLE);
        }

        if ( modifyWatchInfo.getTime_up() != 0) {
            // Resolves the upper slot code through the ABOVE_TIMES table. A null result leaves the
            // previous text and icon in place. An icon of 0 hides the icon view with GONE;
            // otherwise it uses the resource as its background.
            ClockDialOtherData data = V2ModifyClockdialVM.beanofDatas(modifyWatchInfo.getTime_up(), V2ModifyClockdialVM.ABOVE_TIMES);
            if (data != null) {
                this.timeAboveView.setText(data.getShowInWatch());

                if (data.getBitmap() == 0)
                    this.aboveView.setVisibility(View.GONE);
                else {
                    this.aboveView.setBackgroundResource(data.getBitmap());
                }
            }


        }

        // Same rules for the lower slot, except that the text view itself is hidden instead of a
        // layout.
        if (modifyWatchInfo.getTime_down() == 0) {
            this.timeBelowView.setVisibility(View.INVISIBLE);
            this.belowView.setVisibility(View.INVISIBLE);
        }else {
            this.timeBelowView.setVisibility(VISIBLE);
            this.belowView.setVisibility(VISIBLE);
            ClockDialOtherData data = V2ModifyClockdialVM.beanofDatas(modifyWatchInfo.getTime_down(), V2ModifyClockdialVM.BELOW_TIMES);
            this.timeBelowView.setText(data.getShowInWatch());

            if (data.getBitmap() == 0)
                this.belowView.setVisibility(View.GONE);
            else {
                // Visibility is restored explicitly because an earlier call may have set this view
                // to GONE.
                this.belowView.setVisibility(View.VISIBLE);
                this.belowView.setBackgroundResource(data.getBitmap());
            }
        }

        // A color of 0 means the current text colors are kept.
        if (modifyWatchInfo.getColor() != 0) {
            this.timeBelowView.setTextColor(modifyWatchInfo.getColor());
            this.timeView.setTextColor(modifyWatchInfo.getColor());
            this.timeAboveView.setTextColor(modifyWatchInfo.getColor());
        }

        // An info file path is used only if the file exists; otherwise the code falls through to
        // the global custom image and then the global URL.
        if (!TextUtils.isEmpty(modifyWatchInfo.getFilePath()) && new File(modifyWatchInfo.getFilePath()).exists())
                this.watchFaceView.setImageURI(Uri.fromFile(new File(modifyWatchInfo.getFilePath())));

        else if (!TextUtils.isEmpty(Constant.customImg)) {
            try {
                    // getBitmap decodes the whole image into memory; if it throws, the image is
                    // handed to setImageURI instead.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(Constant.customImg)));
                    this.watchFaceView.setImageBitmap(bitmap);

            } catch (Exception exception) {
                exception.printStackTrace();
                this.watchFaceView.setImageURI(Uri.fromFile(new File(Constant.customImg)));
            }
        }
        else if (!TextUtils.isEmpty(Constant.customUrl)) {
            // Circle mode chooses the circular loader; otherwise the image loads with
            // DiskCacheStrategy.NONE passed to GlideUtil.
            if (watchFaceView.isShowCircle())
                GlideUtil.loadCircleImage(getContext(), Constant.customUrl, watchFaceView);
            else
                GlideUtil.loadImage(getContext(), Constant.customUrl, watchFaceView, DiskCacheStrategy.NONE);
        }

    }

    public ShapedImageView getWatchFace() {
        return this.watchFaceView;
    }

    /**
     * Always loads Constant.customUrl, skipping the file and customImg sources that display checks
     * first.
     */
    public void setDefaultImage() {
        if (watchFaceView.isShowCircle())
            GlideUtil.loadCircleImage(getContext(), Constant.customUrl, watchFaceView);
        else
            GlideUtil.loadImage(getContext(), Constant.customUrl, watchFaceView, DiskCacheStrategy.NONE);
    }
}
