// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description text; this app only turns it off, and the stand-in has no text to draw. */
public class Description extends ComponentBase {
}
