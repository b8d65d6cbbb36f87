/*
 * Wraps one MPAndroidChart PieChart. The constructor sets it up once as a static white-holed ring,
 * and showRingPieChart replaces its data and replays the entry animation.
 */
package com.lib.jiabao_w.widget;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Shows data on a PieChart as a plain ring: no description, legend, values or touch.
 */
public class PieChartManagger {
    private final PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        // The hole radius is a percentage of the chart radius, so the coloured ring is 30% of the
        // radius thick.
        pieChart.setHoleRadius(70f);
        // A radius of 0 removes the translucent band the chart draws around the hole.
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
    }

    /**
     * @param colors one per entry, in the same order
     */
    public void showRingPieChart(List<PieEntry> entries, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        // With no selection shift, no slice is pushed outwards when highlighted.
        dataSet.setSelectionShift(0f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        pieChart.setData(data);
        // Data is replaced on every call; the one-second Y animation grows the ring in each time.
        pieChart.animateY(1000, Easing.EaseInOutQuad);
        pieChart.invalidate();
    }
}
