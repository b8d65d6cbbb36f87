// Stand-in for MagicIndicator (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A title in textColor that turns clipColor when selected, blending the two while the pager scrolls. */
public class ClipPagerTitleView extends android.widget.TextView implements IPagerTitleView {
    private int mTextColor = 0xFF000000;
    private int mClipColor = 0xFFFF0000;
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setTextSize(UIUtil.dip2px(context, 16));
        super.setTextColor(mTextColor);
    }

    public int getTextColor() {
        return mTextColor;
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);
    }

    public int getClipColor() {
        return mClipColor;
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
    }

    /** Size in pixels. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.setTextColor(mClipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(mTextColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The whole title fades between the two colours and leftToRight is ignored, unlike
        // MagicIndicator, whose ClipPagerTitleView repaints only the part of the text that the
        // scroll percentage clips in clipColor, from the side leftToRight names.
        super.setTextColor((Integer) mEvaluator.evaluate(leavePercent, mClipColor, mTextColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.setTextColor((Integer) mEvaluator.evaluate(enterPercent, mTextColor, mClipColor));
    }

    @Override
    public int getContentLeft() {
        return getLeft() + (getWidth() - (int) getPaint().measureText(String.valueOf(getText()))) / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + (getWidth() + (int) getPaint().measureText(String.valueOf(getText()))) / 2;
    }
}
