/*
 * Builds a title bar from title_bar_layout with a left back text, a centre title and a right
 * action text. init() reads TitleBar attributes by index, with myTitleBar as the default style,
 * and uses them to set texts and compound drawables. A back icon makes the left text finish the
 * hosting Activity. The right text is hidden when it has neither text nor drawable. The public
 * setters and getters change texts, colours, enabled state and listeners after inflation.
 */
package com.lib.jiabao_w.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.jiabao_w.R;

public class TitleBar extends RelativeLayout {

    private TextView mTitleText;
    private TextView mLeftText;
    private TextView mRigntText;

    /**
     * Only remembers the last string given to setRightText(String); mRigntText is the actual
     * right-hand view.
     */
    private String mRightText;

    public TitleBar(Context context) {
        super(context);
        init(null, -1);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, -1);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Inflates with this as root, attaching the children directly so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this);
        mLeftText = findViewById(R.id.title_bar_left);
        mTitleText = findViewById(R.id.title_bar_center);
        mRigntText = findViewById(R.id.title_bar_right);

        // R.style.myTitleBar supplies values for any attribute absent from XML.
        TypedArray rrrs = getContext().obtainStyledAttributes(attrs,
                                                                    R.styleable.TitleBar, -1,
                                                                    R.style.myTitleBar);
        // Attributes are read by styleable index. getResourceId returns -1 when an attribute is
        // not set, and that branch is then skipped.
        String bttitle = rrrs.getString(3);
        int btBgId = rrrs.getResourceId(0, -1);
        if (btBgId != -1) {
            setBackgroundResource(btBgId);
        }
        String mtTitle = rrrs.getString(7);
        String mtRightText = rrrs.getString(6);
        int mtColor = rrrs.getResourceId(4, -1);
        int centerImage = rrrs.getResourceId(1, -1);
        int backIcon = rrrs.getResourceId(2, -1);
        boolean enable = rrrs.getBoolean(5, true);
        mRigntText.setEnabled(enable);
        if (!TextUtils.isEmpty(bttitle)) {
            mLeftText.setText(bttitle);
        }
        if (!TextUtils.isEmpty(mtTitle)) {
            mTitleText.setText(mtTitle);
        }
        if (!TextUtils.isEmpty(mtRightText)) {
            mRigntText.setText(mtRightText);
        }
        if (mtColor != -1) {
            // Despite its name, mtColor is used as a drawable resource id, shown to the right of
            // the right text.
            Drawable drawableRight = getResources().getDrawable(mtColor);
            // setCompoundDrawables needs bounds, so each drawable is first given its minimum size.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                                    drawableRight.getMinimumHeight());
            mRigntText.setCompoundDrawables(null, null, drawableRight, null);
        }
        if (centerImage != -1) {
            Drawable centerIcon = getResources().getDrawable(centerImage);
            centerIcon.setBounds(0, 0, centerIcon.getMinimumWidth(), centerIcon.getMinimumHeight());
            mTitleText.setCompoundDrawables(null, null, centerIcon, null);
        } else {
            // With no centre image, the title has no drawable and no click handling until
            // setTitleOnClickListener sets one.
            mTitleText.setCompoundDrawables(null, null, null, null);
            mTitleText.setClickable(false);
        }

        if (backIcon != -1) {
            Drawable backImage = getResources().getDrawable(backIcon);
            backImage.setBounds(0, 0, backImage.getMinimumWidth(), backImage.getMinimumHeight());
            mLeftText.setCompoundDrawables(backImage, null, null, null);
            // The tap finishes the context only when it is an Activity; otherwise it does nothing.
            // setBackOnClickListener replaces this listener.
            mLeftText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
        } else {
            mLeftText.setCompoundDrawables(null, null, null, null);
            mLeftText.setClickable(false);
        }

        // Hidden only when text and drawable are both missing. setRightText(String) makes it
        // visible again; setRightText(int) does not.
        if (TextUtils.isEmpty(mtRightText) && mtColor == -1) {
            mRigntText.setVisibility(View.GONE);
        }
        // Frees the TypedArray after every value has been read.
        rrrs.recycle();
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitle(int resid) {
        mTitleText.setText(resid);
    }

    public void setTitleTextColor() {
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        mTitleText.setTextColor(-1);
    }

    public void setLeftText(String btTitle) {
        mLeftText.setText(btTitle);
    }

    public void setLeftText(int returnText1) {
        mLeftText.setText(returnText1);
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public void setRightText(String rightText) {
        mRightText = rightText;
        mRigntText.setText(rightText);
        mRigntText.setVisibility(View.VISIBLE);
    }

    public void setRigntTextViewColor(int rigntTextViewColor) {
        mRigntText.setTextColor(rigntTextViewColor);
    }

    public void setRightTextViewEnabled(boolean isEnable) {
        mRigntText.setEnabled(isEnable);
    }

    public void setRightText(int rightText) {
        mRigntText.setText(rightText);
    }

    public TextView getLeftText() {
        return mLeftText;
    }

    public TextView getRightText() {
        return mRigntText;
    }

    public void setRigntOnClickListener(OnClickListener rightOnClickListener) {
        mRigntText.setOnClickListener(rightOnClickListener);
    }

    public void setTitleOnClickListener(OnClickListener leftOnClickListener) {
        mTitleText.setOnClickListener(leftOnClickListener);
    }

    public void setBackOnClickListener(OnClickListener leftOnClickListener) {
        mLeftText.setOnClickListener(leftOnClickListener);
    }

    /**
     * Removes only the drawable; the text and any click listener stay.
     */
    public void setLeftDrawableInvisibility() {
        mLeftText.setCompoundDrawables(null, null, null, null);
    }

    public void setRightDrawableInvisibility() {
        mRigntText.setCompoundDrawables(null, null, null, null);
    }
}
