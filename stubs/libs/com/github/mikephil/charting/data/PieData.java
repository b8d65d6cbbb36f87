// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final PieDataSet mDataSet;
    private float mValueTextSize = 10f;
    private List<Integer> mValueTextColors = new ArrayList<>();
    private boolean mDrawValues = true;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
        mValueTextColors.add(0xFF000000);
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** Size of the value labels, in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /** Colour of the value label of slice i is colors[i % size]. */
    public void setValueTextColors(List<Integer> colors) {
        // Null or empty lists are ignored here; MPAndroidChart stores any list.
        if (colors != null && !colors.isEmpty()) mValueTextColors = colors;
    }

    public int getValueTextColor(int index) {
        return mValueTextColors.get(index % mValueTextColors.size());
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
