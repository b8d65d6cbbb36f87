// Stand-in for AndroidPicker (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.Collections;
import java.util.List;

/** One wheel over a list of options; an item shows its provideText() when it is a TextProvider. */
public class OptionWheelLayout extends LinearLayout {
    private final WheelView mWheel;
    private List<?> mData = Collections.emptyList();
    private OnOptionSelectedListener mListener;
    private float mTextSize, mSelectedTextSize;
    private boolean mCurtainEnabled;
    private int mCurtainColor = 0x0A000000, mCurtainCorner;
    private float mCurtainRadius;

    public OptionWheelLayout(Context context) {
        super(context);
        mTextSize = mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mWheel = new WheelView(context);
        mWheel.setCyclic(false);
        mWheel.setTextSizePx(mTextSize, mSelectedTextSize);
        mWheel.setOnItemSelectedListener(index -> {
            if (mListener != null) mListener.onOptionSelected(index, getCurrentItem());
        });
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> data) {
        mData = data == null ? Collections.emptyList() : data;
        mWheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mData.size();
            }

            @Override
            public String getItem(int index) {
                Object item = mData.get(index);
                return item instanceof TextProvider ? ((TextProvider) item).provideText() : String.valueOf(item);
            }
        });
    }

    public void setDefaultPosition(int position) {
        mWheel.setCurrentItem(position);
    }

    public int getCurrentPosition() {
        return mWheel.getCurrentItem();
    }

    public Object getCurrentItem() {
        int position = getCurrentPosition();
        return position < mData.size() ? mData.get(position) : null;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        mListener = listener;
    }

    /** Whether the lines above and below the selected item are drawn. */
    public void setIndicatorEnabled(boolean enabled) {
        mWheel.setDividerColor(enabled ? 0xFFD5D5D5 : Color.TRANSPARENT);
    }

    public void setTextColor(int color) {
        mWheel.setTextColorOut(color);
    }

    public void setSelectedTextColor(int color) {
        mWheel.setTextColorCenter(color);
    }

    /** In pixels. */
    public void setTextSize(float size) {
        mTextSize = size;
        mWheel.setTextSizePx(mTextSize, mSelectedTextSize);
    }

    /** In pixels. */
    public void setSelectedTextSize(float size) {
        mSelectedTextSize = size;
        mWheel.setTextSizePx(mTextSize, mSelectedTextSize);
    }

    public void setSelectedTextBold(boolean bold) {
        mWheel.setCenterTextBold(bold);
    }

    /** A tinted band behind the selected item. */
    public void setCurtainEnabled(boolean enabled) {
        mCurtainEnabled = enabled;
        updateCurtain();
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        updateCurtain();
    }

    /** 0 leaves the band's corners square; any other value rounds all four by the curtain radius. */
    public void setCurtainCorner(int corner) {
        mCurtainCorner = corner;
        updateCurtain();
    }

    /** In pixels. */
    public void setCurtainRadius(float radius) {
        mCurtainRadius = radius;
        updateCurtain();
    }

    private void updateCurtain() {
        // AndroidPicker rounds only the corners the value names, such as top or bottom, while this
        // stub rounds all four for any non-zero value.
        mWheel.setCurtain(mCurtainEnabled ? mCurtainColor : 0, mCurtainCorner != 0 ? mCurtainRadius : 0);
    }
}
