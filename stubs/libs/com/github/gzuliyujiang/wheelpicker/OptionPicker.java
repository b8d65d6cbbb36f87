// Stand-in for AndroidPicker (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.List;

/** A bottom dialog with cancel, title and OK over one wheel of options; OK reports the picked one. */
public class OptionPicker extends Dialog {
    private final TextView mCancelView, mTitleView, mOkView;
    private final OptionWheelLayout mWheelLayout;
    private OnOptionPickedListener mListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mWheelLayout = new OptionWheelLayout(activity);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mCancelView = barText("取消");
        mCancelView.setOnClickListener(v -> dismiss());
        mTitleView = barText("");
        mTitleView.setGravity(Gravity.CENTER);
        mOkView = barText("确定");
        mOkView.setOnClickListener(v -> {
            if (mListener != null) mListener.onOptionPicked(mWheelLayout.getCurrentPosition(), mWheelLayout.getCurrentItem());
            dismiss();
        });
        bar.addView(mCancelView);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mOkView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(mWheelLayout, lp);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private TextView barText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /** Width of the wheel, in dp. */
    public void setBodyWidth(int widthDp) {
        mWheelLayout.getLayoutParams().width = dp(widthDp);
        mWheelLayout.requestLayout();
    }

    public void setData(List<?> data) {
        mWheelLayout.setData(data);
    }

    public void setDefaultPosition(int position) {
        mWheelLayout.setDefaultPosition(position);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }

    public TextView getOkView() {
        return mOkView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public OptionWheelLayout getWheelLayout() {
        return mWheelLayout;
    }
}
