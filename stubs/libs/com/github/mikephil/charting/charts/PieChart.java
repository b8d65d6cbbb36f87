// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Locale;

/** Draws the slices of its PieData with Canvas: hole, value labels, tap highlight and touch rotation. */
public class PieChart extends View {
    private PieData mData;
    /**
     * This stub never draws the description, while MPAndroidChart draws an enabled description's
     * text in a corner of the chart.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPort = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mOffLeft, mOffTop, mOffRight, mOffBottom;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private float mFrictionCoef = 0.9f;
    private OnChartValueSelectedListener mListener;
    private float mPhaseY = 1f;
    private int mHighlighted = -1;
    private float mCx, mCy, mRadius;
    private float mDownX, mDownY, mTouchStartAngle, mLastAngle, mVelocity;
    private long mLastTime;
    private boolean mDragging;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** How much of the spin speed is kept per 1/60 s after a rotating drag ends (0 stops at once). */
    public void setDragDecelerationFrictionCoef(float coef) {
        mFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffLeft = left;
        mOffTop = top;
        mOffRight = right;
        mOffBottom = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** This app sets no centre text, so there is nothing to draw either way. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** Highlights the slice at each highlight's x; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight in the array is used here, while MPAndroidChart marks every
        // highlight it is given.
        mHighlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** Grows the slices from nothing to their full sweep. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseY = 0f;
        animator.start();
    }

    private List<PieEntry> entries() {
        return mData == null || mData.getDataSet() == null ? null : mData.getDataSet().getEntries();
    }

    private float total(List<PieEntry> entries) {
        float sum = 0;
        for (PieEntry e : entries) sum += Math.max(0, e.getValue());
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<PieEntry> entries = entries();
        // With no data set this stub draws nothing, while MPAndroidChart writes its no-data text
        // in the middle of the view.
        if (entries == null || entries.isEmpty()) return;
        PieDataSet set = mData.getDataSet();
        float textPx = dp(mData.getValueTextSize());
        mPaint.setTextSize(textPx);
        boolean legend = mLegend.isEnabled();
        mViewPort.setChartDimens(getWidth(), getHeight(), dp(mOffLeft), dp(mOffTop), dp(mOffRight),
                dp(mOffBottom) + (legend ? textPx * 2 : 0));
        RectF content = mViewPort.getContentRect();
        mCx = content.centerX();
        mCy = content.centerY();
        float half = Math.min(content.width(), content.height()) / 2f;
        boolean outside = mData.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        mRadius = outside
                ? (half - textPx) / (1f + set.getValueLinePart1Length() + set.getValueLinePart2Length())
                : half - shift;
        if (mRadius <= 0) return;
        float sum = total(entries);
        if (sum <= 0) return;
        int nonZero = 0;
        for (PieEntry e : entries) if (e.getValue() > 0) nonZero++;
        float gap = nonZero > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius) : 0f;

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(0, entries.get(i).getValue()) / sum * 360f * mPhaseY;
            if (sweep > gap) {
                float dx = 0, dy = 0;
                // Here the highlighted slice is moved outward along its middle angle by the
                // selection shift. MPAndroidChart keeps the slice's centre and draws it with its
                // radius grown by that shift.
                if (i == mHighlighted) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    dx = (float) Math.cos(mid) * shift;
                    dy = (float) Math.sin(mid) * shift;
                }
                mOval.set(mCx - mRadius + dx, mCy - mRadius + dy, mCx + mRadius + dx, mCy + mRadius + dy);
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle + gap / 2, sweep - gap, true, mPaint);
            }
            angle += sweep;
        }

        float holeR = mRadius * mHoleRadius / 100f;
        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCx, mCy, mRadius * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCx, mCy, holeR, mPaint);
        }

        // This stub never draws entry labels on the slices, while MPAndroidChart draws them by
        // default.
        if (mData.isDrawValuesEnabled()) drawValues(canvas, entries, set, sum, outside, mDrawHole ? holeR : 0f, textPx);
        if (legend) drawLegend(canvas, entries, set, textPx);
    }

    private void drawValues(Canvas canvas, List<PieEntry> entries, PieDataSet set, float sum, boolean outside, float holeR, float textPx) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = Math.max(0, value) / sum * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            if (sweep <= 0) continue;
            String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(value)
                    : String.format(Locale.US, "%.1f", value);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            float x, y;
            if (outside) {
                float r0 = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = mRadius * (1f + set.getValueLinePart1Length());
                float x1 = mCx + cos * r1, y1 = mCy + sin * r1;
                x = x1 + (cos >= 0 ? 1 : -1) * mRadius * set.getValueLinePart2Length();
                y = y1;
                mPaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(mCx + cos * r0, mCy + sin * r0, x1, y1, mPaint);
                canvas.drawLine(x1, y1, x, y, mPaint);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x += (cos >= 0 ? 1 : -1) * dp(2);
            } else {
                float r = holeR > 0 ? (mRadius + holeR) / 2f : mRadius * 0.6f;
                x = mCx + cos * r;
                y = mCy + sin * r;
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
            mPaint.setColor(mData.getValueTextColor(i));
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set, float textPx) {
        // The legend's squares and labels take the value text size here, while MPAndroidChart
        // sizes them from the Legend's own form size and text size.
        float x = dp(mOffLeft) + dp(4), y = getHeight() - dp(mOffBottom) - textPx * 1.5f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < entries.size(); i++) {
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y, x + textPx, y + textPx, mPaint);
            x += textPx * 1.3f;
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            mPaint.setColor(Color.BLACK);
            canvas.drawText(label, x, y + textPx / 2 - (fm.ascent + fm.descent) / 2, mPaint);
            x += mPaint.measureText(label) + textPx;
        }
    }

    private float angleOf(float x, float y) {
        float a = (float) Math.toDegrees(Math.atan2(y - mCy, x - mCx));
        return (a % 360 + 360) % 360;
    }

    /** Index of the slice under (x, y), or -1. */
    private int sliceAt(float x, float y) {
        List<PieEntry> entries = entries();
        if (entries == null || mRadius <= 0) return -1;
        double d = Math.hypot(x - mCx, y - mCy);
        if (d > mRadius || (mDrawHole && d < mRadius * mHoleRadius / 100f)) return -1;
        float sum = total(entries);
        float a = ((angleOf(x, y) - mRotationAngle) % 360 + 360) % 360, start = 0;
        for (int i = 0; i < entries.size(); i++) {
            start += Math.max(0, entries.get(i).getValue()) / sum * 360f;
            if (a < start) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entries() == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mVelocity = 0;
                mDownX = x;
                mDownY = y;
                mTouchStartAngle = angleOf(x, y) - mRotationAngle;
                mLastAngle = angleOf(x, y);
                mLastTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = mRotationEnabled;
                    if (mDragging) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    float a = angleOf(x, y);
                    long dt = Math.max(1, event.getEventTime() - mLastTime);
                    float delta = ((a - mLastAngle) % 360 + 540) % 360 - 180;
                    mVelocity = delta / dt * 1000f;
                    mLastAngle = a;
                    mLastTime = event.getEventTime();
                    mRotationAngle = a - mTouchStartAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mFrictionCoef > 0 && Math.abs(mVelocity) > 1) postOnAnimation(this::decelerate);
                } else if (mHighlightPerTap) {
                    performClick();
                    tap(sliceAt(x, y));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void decelerate() {
        mVelocity *= mFrictionCoef;
        // Each frame counts as 1/60 s here, however much time has actually passed, while
        // MPAndroidChart advances the angle by the measured time between frames.
        mRotationAngle += mVelocity / 60f;
        invalidate();
        if (Math.abs(mVelocity) > 1 && !mDragging) postOnAnimation(this::decelerate);
    }

    private void tap(int index) {
        List<PieEntry> entries = entries();
        if (index < 0 || index == mHighlighted) {
            mHighlighted = -1;
            if (mListener != null) mListener.onNothingSelected();
        } else {
            mHighlighted = index;
            if (mListener != null) mListener.onValueSelected(entries.get(index), new Highlight(index, 0));
        }
        invalidate();
    }
}
