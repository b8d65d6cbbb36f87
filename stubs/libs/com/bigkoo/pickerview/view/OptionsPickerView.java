// Stand-in for Android-PickerView (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/** One to three linked wheels: the second lists items2[first], the third items3[first][second]. */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView mWheel1, mWheel2, mWheel3;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel(options.label1);
        mWheel2 = addWheel(options.label2);
        mWheel3 = addWheel(options.label3);
        mWheel1.setOnItemSelectedListener(index -> {
            boolean restore = mOptions.isRestoreItem;
            showSecond(restore ? 0 : mWheel2.getCurrentItem(), restore ? 0 : mWheel3.getCurrentItem());
            changed();
        });
        mWheel2.setOnItemSelectedListener(index -> {
            showThird(mOptions.isRestoreItem ? 0 : mWheel3.getCurrentItem());
            changed();
        });
        mWheel3.setOnItemSelectedListener(index -> changed());
    }

    public void setPicker(List<T> items1) {
        setPicker(items1, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        setPicker(items1, items2, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        mItems2 = items2;
        mItems3 = items3;
        mWheel1.setAdapter(new ArrayWheelAdapter<>(items1));
        mWheel1.setCurrentItem(mOptions.option1);
        mWheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        showSecond(mOptions.option2, 0);
    }

    private void showSecond(int select2, int select3) {
        if (mItems2 == null) return;
        int i1 = mWheel1.getCurrentItem();
        mWheel2.setAdapter(new ArrayWheelAdapter<>(i1 < mItems2.size() ? mItems2.get(i1) : null));
        mWheel2.setCurrentItem(select2);
        showThird(select3);
    }

    private void showThird(int select3) {
        if (mItems3 == null) return;
        int i1 = mWheel1.getCurrentItem(), i2 = mWheel2.getCurrentItem();
        List<List<T>> group = i1 < mItems3.size() ? mItems3.get(i1) : null;
        mWheel3.setAdapter(new ArrayWheelAdapter<>(group != null && i2 < group.size() ? group.get(i2) : null));
        mWheel3.setCurrentItem(select3);
    }

    private void changed() {
        if (mOptions.optionsSelectChangeListener != null) {
            mOptions.optionsSelectChangeListener.onOptionsSelectChanged(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem());
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), clickView);
        }
    }
}
