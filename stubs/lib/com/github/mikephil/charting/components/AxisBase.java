// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Axis settings the chart draws with: line and grid colours, label count, step and formatter. */
public abstract class AxisBase extends ComponentBase {
    protected int mAxisLineColor = Color.GRAY;
    protected int mGridColor = Color.GRAY;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 0f;
    protected int mLabelCount = 6;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected Float mAxisMinimum;

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /** About how many labels the axis shows. */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public boolean isDrawGridLines() {
        return mDrawGridLines;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** The label of a value: the formatter's, else the value rounded to a whole number. */
    public String getFormattedLabel(float value) {
        return mAxisValueFormatter != null ? mAxisValueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }
}
