/*
 * Builds a Dialog from values collected by its nested Builder; the constructor applies the theme
 * and layout, then the window's gravity and size. Until changed, the Builder holds centre gravity,
 * wrap-content width and height, and 0 for style and layout.
 */
package com.lib.jiabao_w.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout, with theme, gravity and size set through its {@link Builder}.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        super(builder.context, builder.style);
        // view() must be called before build(), since a layout id of 0 names no layout to inflate.
        setContentView(builder.layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(builder.gravity);
            // Values are px or LayoutParams constants, applied after the content is set.
            window.setLayout(builder.width, builder.height);
        }
    }

    /**
     * Every setter returns the same builder for chaining, and each build() call makes a new dialog
     * from its current values.
     */
    public static class Builder {
        private final Context context;
        private int layoutId;
        private int style;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * @param width px, or a LayoutParams constant such as MATCH_PARENT
         */
        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
