// Stand-in for PayPassView (not served here): only the members this app calls.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Six boxes filled from a number pad; the listener gets the digits once all six are typed. */
public class PayPassView extends LinearLayout {
    private static final int LENGTH = 6;
    private final TextView mTitle, mError;
    private final TextView[] mBoxes = new TextView[LENGTH];
    private final StringBuilder mPass = new StringBuilder();
    private OnPayClickListener mListener;

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        FrameLayout header = new FrameLayout(context);
        TextView close = text(context, "✕", 20, 0xFF666666);
        close.setPadding(dp(16), 0, dp(16), 0);
        close.setOnClickListener(v -> {
            if (mListener != null) mListener.onPayClose();
        });
        header.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        mTitle = text(context, "请输入支付密码", 17, 0xFF333333);
        header.addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        LinearLayout boxes = new LinearLayout(context);
        boxes.setPadding(dp(20), dp(16), dp(20), dp(8));
        for (int i = 0; i < LENGTH; i++) {
            TextView box = text(context, "", 20, 0xFF333333);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), 0xFFCCCCCC);
            box.setBackground(border);
            boxes.addView(box, new LayoutParams(0, dp(46), 1));
            mBoxes[i] = box;
        }
        addView(boxes);

        LinearLayout tips = new LinearLayout(context);
        tips.setPadding(dp(20), 0, dp(20), dp(12));
        mError = text(context, "", 13, 0xFFE51810);
        mError.setGravity(Gravity.START);
        mError.setVisibility(GONE);
        tips.addView(mError, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView forget = text(context, "忘记密码？", 13, 0xFF1478C8);
        forget.setOnClickListener(v -> {
            if (mListener != null) mListener.onPayForget();
        });
        tips.addView(forget);
        addView(tips);

        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(54)));
            }
            final String key = keys[i];
            TextView button = text(context, key, 22, 0xFF333333);
            button.setBackgroundColor(key.isEmpty() || key.equals("⌫") ? 0xFFE8E8E8 : Color.WHITE);
            if (!key.isEmpty()) button.setOnClickListener(v -> press(key));
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(button, lp);
        }
    }

    private TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void press(String key) {
        if (key.equals("⌫")) {
            if (mPass.length() > 0) mPass.deleteCharAt(mPass.length() - 1);
        } else if (mPass.length() < LENGTH) {
            mPass.append(key);
        } else {
            return;
        }
        for (int i = 0; i < LENGTH; i++) mBoxes[i].setText(i < mPass.length() ? "●" : "");
        if (key.equals("⌫") || mPass.length() < LENGTH) return;
        if (mListener != null) mListener.onPassFinish(mPass.toString());
    }

    void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        mListener = listener;
    }

    /** Empties the six boxes for a new entry. */
    public void cleanAllTv() {
        mPass.setLength(0);
        for (TextView box : mBoxes) box.setText("");
    }

    /** true shows the message under the boxes and empties them for another try; false hides it. */
    public void setGone(String message, boolean show) {
        mError.setText(message);
        mError.setVisibility(show ? VISIBLE : GONE);
        if (show) cleanAllTv();
    }
}
