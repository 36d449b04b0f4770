package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lt.watch.R;

/**
 * One reading as a column: a track for the range min..max (bottom to top) with the reading marked
 * on it, a span from diastolic to systolic for blood pressure or a dot for blood oxygen, and the
 * value written above.
 */
public class V2BloodPressureItemView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 1;
    private int min;
    private int high;
    private int low;
    private String text = "";

    public V2BloodPressureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int max, int min, int systolic, int diastolic) {
        set(max, min, systolic, diastolic, systolic + "/" + diastolic);
    }

    public void setValueOxygen(int max, int min, int value) {
        set(max, min, value, value, value + "%");
    }

    private void set(int max, int min, int high, int low, String text) {
        this.max = max;
        this.min = min;
        this.high = high;
        this.low = low;
        this.text = text;
        invalidate();
    }

    /** y of a value on the track, clamped to the range. */
    private float y(int value, float top, float bottom) {
        float f = Math.max(0, Math.min(1, (value - min) / (float) (max - min)));
        return bottom - f * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float textSize = w / 4;
        float top = textSize * 2;
        float bottom = getHeight() - w / 4;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(w / 4);
        paint.setColor(getResources().getColor(R.color.line));
        canvas.drawLine(w / 2, top, w / 2, bottom, paint);
        paint.setColor(getResources().getColor(R.color.green_93));
        canvas.drawLine(w / 2, y(high, top, bottom), w / 2, y(low, top, bottom), paint);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, w / 2, textSize, paint);
    }
}
