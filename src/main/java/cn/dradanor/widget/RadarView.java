/*
 * Draws three concentric stroked rings centred in the view, at one, two and three thirds of half
 * the shorter side; show and hide only toggle visibility.
 */
package cn.dradanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lt.watch.R;

/**
 * The rings behind the connect screen's icon while it searches: show() while scanning, hide()
 * when the search has ended.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style makes rings rather than filled discs.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(getResources().getColor(R.color.connect_radar));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the view's space in the layout, so neighbouring views do not shift.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 300 by 200 view, r is 100, giving radii of about 33.3, 66.7 and 100.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * i / 3, paint);
        }
    }
}
