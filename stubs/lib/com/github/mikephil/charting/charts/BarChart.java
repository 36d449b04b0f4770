// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A bar chart: holds its BarData and draws the left axis with its grid, the bars, the x labels, the
 * legend and, for a tapped bar, the marker. The x range shown is the data's range divided by the
 * scale set with setScaleMinima, starting at the x given to moveViewToX; a drag scrolls it. There
 * is no pinch or double-tap zoom.
 */
public class BarChart extends View {
    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private MarkerView mMarker;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mFitBars;
    private boolean mDrawGridBackground;
    private boolean mDrawBarShadow;
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private float mScaleX = 1f;
    private float mLowX = -Float.MAX_VALUE;
    private float mDownX;
    private float mDownLowX;
    // Computed by prepare(): the drawing area, the x range shown and the y range.
    private final RectF mContent = new RectF();
    private float mVisibleX;
    private float mYBottom;
    private float mYTop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** true: the x range ends half a bar beyond the outer bars, so they show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** No gesture zoom here: scaling comes only from setScaleMinima. */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Shows at most 1/scaleX of the x range (the y axis is never zoomed). */
    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleX = Math.max(1f, scaleX);
        invalidate();
    }

    /** Scrolls so the shown range starts at x, or ends at the data's end when x is beyond it. */
    public void moveViewToX(float xValue) {
        mLowX = xValue;
        invalidate();
    }

    private boolean hasEntries() {
        return mData != null && mData.getDataSetCount() > 0 && mData.getDataSetByIndex(0).getEntryCount() > 0;
    }

    /** Works out the drawing area and the ranges; false when there is nothing to draw. */
    private boolean prepare() {
        if (!hasEntries()) return false;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float half = mFitBars ? mData.getBarWidth() / 2 : 0.5f;
        xMin -= half;
        xMax += half;
        mVisibleX = (xMax - xMin) / mScaleX;
        mLowX = Math.max(xMin, Math.min(mLowX, xMax - mVisibleX));
        float[] y = mAxisLeft.range(Math.min(0, yMin), yMax);
        mYBottom = y[0];
        mYTop = y[1];
        float text = Utils.convertDpToPixel(12);
        mContent.set(mAxisLeft.isEnabled() ? text * 3 : text / 2, text, getWidth() - (mAxisRight.isEnabled() ? text * 3 : text / 2),
                getHeight() - text * (mLegend.isEnabled() ? 3 : 2));
        return true;
    }

    private float px(float x) {
        return mContent.left + (x - mLowX) / mVisibleX * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYBottom) / (mYTop - mYBottom) * mContent.height();
    }

    private void text(Canvas canvas, String s, float x, float y, int color, float sizeDp, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(Utils.convertDpToPixel(sizeDp));
        mPaint.setTextAlign(align);
        canvas.drawText(s, x, y, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepare()) {
            text(canvas, "No chart data available.", getWidth() / 2f, getHeight() / 2f, Color.rgb(247, 189, 51), 12, Paint.Align.CENTER);
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            for (int i = 0; i < 6; i++) {
                float v = mYBottom + (mYTop - mYBottom) * i / 5;
                if (axis.getGranularity() > 0) v = Math.round(v / axis.getGranularity()) * axis.getGranularity();
                if (axis.isDrawGridLines()) {
                    mPaint.setColor(axis.getGridColor());
                    canvas.drawLine(mContent.left, py(v), mContent.right, py(v), mPaint);
                }
                text(canvas, axis.getFormattedLabel(v), left ? mContent.left - 4 : mContent.right + 4, py(v), axis.getTextColor(), axis.getTextSize(),
                        left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }
        int save = canvas.save();
        canvas.clipRect(mContent);
        float half = mData.getBarWidth() / 2;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(px(e.getX() - half), mContent.top, px(e.getX() + half), mContent.bottom, mPaint);
                }
                boolean selected = mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX();
                mPaint.setColor(selected ? set.getHighLightColor() : set.getColor(i));
                canvas.drawRect(px(e.getX() - half), py(Math.max(e.getY(), mYBottom)), px(e.getX() + half), py(mYBottom), mPaint);
                if (set.isDrawValuesEnabled()) {
                    text(canvas, String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - 4, Color.BLACK, mData.getValueTextSize(), Paint.Align.CENTER);
                }
            }
        }
        canvas.restoreToCount(save);
        mPaint.setColor(mXAxis.getAxisLineColor());
        float axisY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
        canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        float step = Math.max(Math.max(mXAxis.getGranularity(), 1e-3f), (float) Math.ceil(mVisibleX / Math.max(1, mXAxis.getLabelCount())));
        float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom + Utils.convertDpToPixel(mXAxis.getTextSize()) * 1.2f : mContent.top - 4;
        for (float x = (float) Math.ceil(mLowX / step) * step; x <= mLowX + mVisibleX; x += step) {
            if (mXAxis.isDrawGridLines()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(px(x), mContent.top, px(x), mContent.bottom, mPaint);
            }
            text(canvas, mXAxis.getFormattedLabel(x), px(x), labelY, mXAxis.getTextColor(), mXAxis.getTextSize(), Paint.Align.CENTER);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mContent, mPaint);
        }
        if (mLegend.isEnabled()) {
            float size = Utils.convertDpToPixel(mLegend.getTextSize());
            float x = mContent.left;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(0));
                    canvas.drawRect(x, getHeight() - size * 1.5f, x + size, getHeight() - size / 2, mPaint);
                    x += size * 1.5f;
                }
                text(canvas, set.getLabel(), x, getHeight() - size / 2, mLegend.getTextColor(), mLegend.getTextSize(), Paint.Align.LEFT);
                x += mPaint.measureText(set.getLabel()) + size;
            }
        }
        if (mMarker != null && mHighlight != null) {
            BarEntry e = entryAt(mHighlight.getDataSetIndex(), mHighlight.getX());
            if (e != null) {
                mMarker.refreshContent(e, mHighlight);
                mMarker.draw(canvas, px(e.getX()), py(e.getY()));
            }
        }
    }

    private BarEntry entryAt(int dataSet, float x) {
        if (dataSet >= mData.getDataSetCount()) return null;
        IBarDataSet set = mData.getDataSetByIndex(dataSet);
        BarEntry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    /** A tap selects the nearest bar (a second tap on it clears the marker); a drag scrolls. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !prepare()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownLowX = mLowX;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled) {
                    mLowX = mDownLowX - (event.getX() - mDownX) / mContent.width() * mVisibleX;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    BarEntry e = entryAt(0, mLowX + (event.getX() - mContent.left) / mContent.width() * mVisibleX);
                    mHighlight = mHighlight != null && mHighlight.getX() == e.getX() ? null : new Highlight(e.getX(), e.getY(), 0);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
