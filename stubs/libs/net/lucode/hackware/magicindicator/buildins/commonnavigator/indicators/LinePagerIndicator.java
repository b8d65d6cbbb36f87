// Stand-in for MagicIndicator (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.Collections;
import java.util.List;

/** A rounded line under the titles that slides from one title to the next as the pager scrolls. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** As wide as the title, less xOffset on each side (same as MODE_MATCH_EDGE). */
    public static final int MODE_NORMAL = 0;
    /** As wide as the title's text, less xOffset on each side. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;
    /** As wide as the title, less xOffset on each side. */
    public static final int MODE_MATCH_EDGE = 3;

    private int mMode = MODE_NORMAL;
    private float mLineHeight, mLineWidth, mRoundRadius, mXOffset, mYOffset;
    private int[] mColors = {0xFF000000};
    private List<IPagerTitleView> mTitles = Collections.emptyList();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    public void onPositionDataProvide(List<IPagerTitleView> titles) {
        mTitles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int n = mTitles.size();
        if (n == 0) return;
        int cur = Math.max(0, Math.min(position, n - 1));
        int next = Math.min(cur + 1, n - 1);
        mRect.left = lerp(left(cur), left(next), positionOffset);
        mRect.right = lerp(right(cur), right(next), positionOffset);
        mRect.bottom = getHeight() - mYOffset;
        mRect.top = mRect.bottom - mLineHeight;
        int c1 = mColors[cur % mColors.length], c2 = mColors[next % mColors.length];
        mPaint.setColor((Integer) mEvaluator.evaluate(positionOffset, c1, c2));
        invalidate();
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private float left(int i) {
        View v = (View) mTitles.get(i);
        if (mMode == MODE_EXACTLY) return v.getLeft() + (v.getWidth() - mLineWidth) / 2;
        if (mMode == MODE_WRAP_CONTENT) return mTitles.get(i).getContentLeft() + mXOffset;
        return v.getLeft() + mXOffset;
    }

    private float right(int i) {
        View v = (View) mTitles.get(i);
        if (mMode == MODE_EXACTLY) return v.getLeft() + (v.getWidth() + mLineWidth) / 2;
        if (mMode == MODE_WRAP_CONTENT) return mTitles.get(i).getContentRight() - mXOffset;
        return v.getRight() - mXOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** One colour per title, used in turn; the line blends between them while scrolling. */
    public void setColors(int... colors) {
        if (colors.length > 0) mColors = colors;
    }
}
