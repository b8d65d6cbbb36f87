/*
 * A ConstraintLayout whose top padding equals the system status bar height, so its children start
 * below the bar.
 */
package com.lib.jiabao_w.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class StatusBarHeightView extends ConstraintLayout {

    private int statusBarHeight;

    public StatusBarHeightView(Context context) {
        super(context);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * With no platform status_bar_height dimen, or below KITKAT, the top padding becomes 0. The
     * other three paddings are kept. The Context-only constructor skips this, so views built in
     * code keep their own padding.
     */
    private void init(AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom() );
    }

}
