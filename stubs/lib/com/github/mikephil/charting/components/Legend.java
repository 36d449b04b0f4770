// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

/** The legend: a coloured form before each data set's label; EMPTY leaves the form out. */
public class Legend extends ComponentBase {
    public enum LegendForm { EMPTY, SQUARE }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
