// Stand-in for Android-PickerView's wheel view (not served here): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical list of items that scrolls and flings by touch and settles on the item in the
 * middle, which it reports to its OnItemSelectedListener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mScrollY;
    private int mItemHeight;
    private float mLineSpacing = 1.6f;
    private String mLabel;
    private boolean mCenterLabelOnly = true;
    private int mCurtainColor;
    private float mCurtainRadius;
    private final Paint mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mTracker;
    private float mLastY;
    private final int mMinFling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mOutPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOutPaint.setColor(0xFFA8A8A8);
        mCenterPaint.setColor(0xFF2A2A2A);
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        setTextSizePx(size, size);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mScrollY = 0;
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        int count = count();
        mScrollY = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1)) * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) return 0;
        int index = Math.round((float) mScrollY / mItemHeight);
        return mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    /** Text size of the other items and of the centred one, in pixels. */
    public void setTextSizePx(float outPx, float centerPx) {
        int current = mItemHeight > 0 ? getCurrentItem() : 0;
        mOutPaint.setTextSize(outPx);
        mCenterPaint.setTextSize(centerPx);
        updateItemHeight(current);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        int current = getCurrentItem();
        mLineSpacing = Math.max(1f, Math.min(multiplier, 4f));
        updateItemHeight(current);
    }

    private void updateItemHeight(int current) {
        mItemHeight = Math.max(1, (int) (Math.max(mOutPaint.getTextSize(), mCenterPaint.getTextSize()) * mLineSpacing));
        mScrollY = current * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        mOutPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setCenterTextBold(boolean bold) {
        mCenterPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        invalidate();
    }

    /** Colour of the two lines around the centred item; 0 draws none. */
    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    /** A band behind the centred item; colour 0 draws none. */
    public void setCurtain(int color, float radiusPx) {
        mCurtainColor = color;
        mCurtainRadius = radiusPx;
        invalidate();
    }

    /** Text put after each item, or after the centred one only when centerLabelOnly. */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabelOnly) {
        mCenterLabelOnly = centerLabelOnly;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private String textAt(int index) {
        Object item = mAdapter.getItem(index);
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + (int) (mCenterPaint.getTextSize() * 6), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, half = mItemHeight / 2f;
        if (mCurtainColor != 0) {
            mDividerPaint.setStyle(Paint.Style.FILL);
            int divider = mDividerPaint.getColor();
            mDividerPaint.setColor(mCurtainColor);
            canvas.drawRoundRect(new RectF(0, centerY - half, getWidth(), centerY + half), mCurtainRadius, mCurtainRadius, mDividerPaint);
            mDividerPaint.setColor(divider);
        }
        if (mDividerPaint.getColor() != 0) {
            canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
            canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
        }
        int count = count();
        if (count == 0) return;
        int first = (int) Math.floor((float) mScrollY / mItemHeight);
        for (int i = first - VISIBLE_ITEMS / 2 - 1; i <= first + VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) continue;
            float y = centerY + i * mItemHeight - mScrollY;
            boolean centered = Math.abs(y - centerY) < half;
            Paint paint = centered ? mCenterPaint : mOutPaint;
            String text = textAt(index);
            if (mLabel != null && (centered || !mCenterLabelOnly)) text += mLabel;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private int minScroll() {
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        return mCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, count() - 1) * mItemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollY = Math.max(minScroll(), Math.min(maxScroll(), mScrollY + (int) (mLastY - event.getY())));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int velocity = (int) mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                if (Math.abs(velocity) > mMinFling) {
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.isFinished()) return;
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            postInvalidateOnAnimation();
        }
        if (mScroller.isFinished()) settle();
    }

    /** Snaps to the nearest item, then reports it. */
    private void settle() {
        int target = Math.round((float) mScrollY / mItemHeight) * mItemHeight;
        if (target != mScrollY) {
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
            postInvalidateOnAnimation();
        } else if (mListener != null) {
            mListener.onItemSelected(getCurrentItem());
        }
    }
}
