// Stand-in for XUI's IconImageView (com.xuexiang:xui, not served by any registry): an ImageView
// that draws a play mark in its centre while setIsShowIcon(true).
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class IconImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isShowIcon;

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShowIcon) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) / 3f;
        Path play = new Path();
        play.moveTo(cx - r / 2, cy - r);
        play.lineTo(cx + r, cy);
        play.lineTo(cx - r / 2, cy + r);
        play.close();
        canvas.drawPath(play, paint);
    }
}
