/*
 * Builds an options picker once, with the given title and listener. getPickerView hands out the
 * picker itself rather than wrapping show, so callers set its data and open it directly. The
 * listener receives the picked indexes.
 */
package com.lib.jiabao_w.ui.common;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 带标题的单列选择器；数据由调用方 setPicker 传入。
 */
public class SelectViewCreate {
    private final OptionsPickerView pickerView;

    public SelectViewCreate(Context context, String title, OnOptionsSelectListener listener) {
        pickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText(title)
                .build();
    }

    public OptionsPickerView getPickerView() {
        return pickerView;
    }
}
