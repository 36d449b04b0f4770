// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

/** A y axis, with room (percent of the value range) kept above the top value and below the bottom one. */
public class YAxis extends AxisBase {
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    /** The lowest and highest values the axis spans for data between min and max. */
    public float[] range(float min, float max) {
        float range = max - min == 0 ? 1 : max - min;
        float bottom = mAxisMinimum != null ? mAxisMinimum : min - range * mSpacePercentBottom / 100f;
        return new float[]{bottom, Math.max(max + range * mSpacePercentTop / 100f, bottom + 1)};
    }
}
