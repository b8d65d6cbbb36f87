/*
 * Shows a title and value pair from title_value_layout. Both texts are set from TitleValueView
 * attributes when the view is inflated, and the value can be changed later.
 */
package com.lib.jiabao_w.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;

public class TitleValueView extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_value)
    TextView mTvValue;

    public TitleValueView(Context context) {
        this(context, null);
    }

    public TitleValueView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TitleValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context)
                .inflate(R.layout.title_value_layout, this, true);
        // Must follow the inflate so tv_title and tv_value exist. It fills both fields through
        // TitleValueView_ViewBinding, with this view as both target and source.
        ButterKnife.bind(this);
        TypedArray mArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.TitleValueView);
        String titleText = mArray.getString(2);
        mTvTitle.setText(titleText);
        String valueText = mArray.getString(3);
        mTvValue.setText(valueText);
        // Falls back to a single line when the attribute at index 1 is absent (-1).
        int maxline = mArray.getInt(1, -1);
        if (maxline != -1) {
            mTvValue.setMaxLines(maxline);
        } else {
            mTvValue.setMaxLines(1);
        }
        // One colour from index 0 is applied to both texts. -1 is treated as not set, and the
        // layout's own colours then stay.
        int textColor = mArray.getColor(0, -1);
        if (textColor != -1) {
            mTvTitle.setTextColor(textColor);
            mTvValue.setTextColor(textColor);
        }

    }

    public void setValueText(int valueText) {
        mTvValue.setText(valueText);
    }

    public void setValueText(String valueText) {
        mTvValue.setText(valueText);
    }
}
