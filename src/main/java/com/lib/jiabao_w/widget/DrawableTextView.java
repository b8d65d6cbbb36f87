package com.lib.jiabao_w.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A form value with its compound drawables (e.g. an arrow) set in the layout; the screens set and
 * read its text and watch it for changes like a TextView.
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * Adds no behaviour. The constructors pass straight to the base class so that layouts can
     * inflate it.
     */
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
