/*
 * Formats chart value labels and axis labels with one DecimalFormat and appends " %". The default
 * pattern groups thousands and keeps one decimal, so 1234.56 becomes "1,234.6 %". The second
 * constructor swaps in another format but keeps the suffix.
 */
package com.lib.jiabao_w.ui.main.recycling;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class WeightFormatter implements IValueFormatter, IAxisValueFormatter
{

    protected DecimalFormat mFormat;

    public WeightFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public WeightFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return mFormat.format(value) + " %";
    }

    /**
     * Fixed at 1, the fraction digits of the default pattern.
     */
    public int getDecimalDigits() {
        return 1;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }
}
