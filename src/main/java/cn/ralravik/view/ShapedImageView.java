/*
 * Clips the usual image drawing to a rounded rectangle whose corner radius comes from the view's
 * shorter side. setShowCircle switches to a full half-side radius and redraws.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that clips its picture to a circle (round watches) or to a square with rounded corners.
 */
public class ShapedImageView extends AppCompatImageView {
    private boolean showCircle;
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // For a 200x100 view the radius is 50 in circle mode, which rounds the short ends fully,
        // and 10 otherwise.
        float radius = showCircle ? Math.min(getWidth(), getHeight()) / 2f : Math.min(getWidth(), getHeight()) / 10f;
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the superclass drawing of this frame.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
