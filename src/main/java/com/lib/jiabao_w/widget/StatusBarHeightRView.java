/*
 * A RelativeLayout that keeps its content below the system status bar by setting its top padding
 * to the status bar height.
 */
package com.lib.jiabao_w.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StatusBarHeightRView extends RelativeLayout {

    private int statusBarHeight;

    public StatusBarHeightRView(Context context) {
        super(context);
    }

    public StatusBarHeightRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * getIdentifier returns 0 when the platform dimen is absent, and statusBarHeight then stays 0.
     * Top padding from XML is replaced, while left, right and bottom are kept. Only the two
     * AttributeSet constructors call this.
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
