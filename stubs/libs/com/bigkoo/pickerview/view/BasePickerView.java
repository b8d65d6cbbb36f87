// Stand-in for Android-PickerView (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * A bottom panel with cancel, title and submit over a row of wheels, laid over the decor view
 * (or in a dialog). Submit hands the selection to the subclass, then closes the panel.
 */
public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    private final LinearLayout mContent;
    private final LinearLayout mWheels;
    private ViewGroup mDecorView;
    private FrameLayout mRoot;
    private Dialog mDialog;
    private View mClickView;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = barText(context, options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(context, options.textContentTitle, options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, options.textContentConfirm, options.textColorConfirm);
        submit.setOnClickListener(v -> {
            returnData(mClickView);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        mContent.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        mWheels = new LinearLayout(context);
        mWheels.setBackgroundColor(options.bgColorWheel);
        mWheels.setPadding(0, dp(8), 0, dp(8));
        mContent.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDecorView = options.decorView;
        if (mDecorView == null && context instanceof Activity) {
            mDecorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (options.isDialog || mDecorView == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mContent);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        } else {
            mRoot = new FrameLayout(context);
            mRoot.setBackgroundColor(options.outSideColor);
            mRoot.setOnClickListener(v -> dismiss());
            mRoot.addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(float value) {
        return (int) (value * mOptions.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A wheel styled from the options, added to the row. */
    protected WheelView addWheel(String label) {
        WheelView wheel = new WheelView(mOptions.context);
        wheel.setCyclic(false);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                mOptions.context.getResources().getDisplayMetrics());
        wheel.setTextSizePx(size, size);
        wheel.setTextColorOut(mOptions.textColorOut);
        wheel.setTextColorCenter(mOptions.textColorCenter);
        wheel.setDividerColor(mOptions.dividerColor);
        wheel.setLineSpacingMultiplier(mOptions.lineSpacingMultiplier);
        wheel.setLabel(label);
        wheel.isCenterLabel(mOptions.isCenterLabel);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Called on submit with the view given to show. */
    protected abstract void returnData(View clickView);

    public void show() {
        show(null, true);
    }

    public void show(View clickView) {
        show(clickView, true);
    }

    public void show(View clickView, boolean withAnim) {
        mClickView = clickView;
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (isShowing()) return;
        mDecorView.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (withAnim) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(250);
            mContent.startAnimation(in);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : mRoot.getParent() != null;
    }

    /**
     * This stub removes the panel at once, with no slide-out animation; the library's dismiss
     * plays its out animation first and only then takes the panel off the decor view.
     */
    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        else if (mRoot.getParent() != null) ((ViewGroup) mRoot.getParent()).removeView(mRoot);
    }
}
