package com.lib.jiabao_w.tool;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardTool {

    /**
     * A touch that reaches the content view, i.e. one on no view that takes it, hides the soft
     * keyboard and clears the focus of the field that had it.
     */
    public static void hideClickBlankArea(final Activity activity) {
        // This replaces any touch listener already set on the content view.
        activity.findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View focus = activity.getCurrentFocus();
                // It acts only on ACTION_DOWN, so one gesture hides the keyboard once rather than
                // on every move event.
                if (event.getAction() == MotionEvent.ACTION_DOWN && focus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    focus.clearFocus();
                }
                // Returning false leaves the event unconsumed, so the normal touch handling still
                // runs.
                return false;
            }
        });
    }
}
