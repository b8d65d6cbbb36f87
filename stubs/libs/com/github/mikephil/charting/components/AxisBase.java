// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.components;

/** An axis of a bar or line chart; this app only names it in a formatter signature. */
public abstract class AxisBase {
}
