package com.lib.jiabao_w.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * "Get code" button: while counting down it is disabled and shows the seconds left, then it
 * gets its own text back.
 */
public class CountDownTextView extends AppCompatTextView {
    private long endTime;
    private boolean countDown;
    private int style;
    private CharSequence normalText;
    private ColorStateList normalColors;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCountDown() {
        return countDown;
    }

    /**
     * @param style 0 (default) greys the text while counting down; 1 keeps the colours the
     *              caller set
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * @param endTime the end in milliseconds since the epoch, e.g. now + 30000 for 30 s
     */
    public void startCountDown(long endTime) {
        // Only the first start saves the text and colours. A restart mid-count would otherwise
        // save the countdown text as normal.
        if (!countDown) {
            normalText = getText();
            normalColors = getTextColors();
        }
        this.endTime = endTime;
        countDown = true;
        setEnabled(false);
        if (style == 0) {
            setTextColor(Color.GRAY);
        }
        update();
    }

    private void update() {
        // Earlier ticks are removed first, so at most one is pending.
        removeCallbacks(tick);
        if (!countDown) {
            return;
        }
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            countDown = false;
            setText(normalText);
            setTextColor(normalColors);
            setEnabled(true);
            return;
        }
        // Seconds round up: 29,001 ms left shows 30 s, and 1 ms shows 1 s. With 29,400 ms left the
        // next tick comes in 400 ms.
        setText(String.format(Locale.CHINA, "%ds后重新获取", (left + 999) / 1000));
        // wakes when the shown second changes
        postDelayed(tick, (left - 1) % 1000 + 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown resumes after reattaching. If its end passed while detached, the normal text
        // returns at once.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No ticks run while the view is detached.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
