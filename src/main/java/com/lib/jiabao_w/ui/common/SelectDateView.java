/*
 * Builds the picker once in the constructor and keeps it, so show() reopens the same picker. The
 * picked date reaches only the listener given at construction.
 */
package com.lib.jiabao_w.ui.common;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 带标题的日期选择器（年月日）。
 */
public class SelectDateView {
    private final TimePickerView pickerView;

    public SelectDateView(Context context, String title, OnTimeSelectListener listener) {
        pickerView = new TimePickerBuilder(context, listener)
                .setTitleText(title)
                .build();
    }

    public void show() {
        pickerView.show();
    }
}
