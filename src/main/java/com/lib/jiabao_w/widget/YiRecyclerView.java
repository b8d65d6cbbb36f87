/*
 * Shows a vertical scrolling picker whose data rows are framed by two blank rows at each end, so
 * the first and last data rows can reach the middle. MyAdapter supplies the padded rows and lets a
 * subclass fill in each text. Each bind hooks a one-shot layout listener in MyViewHolder that
 * fades and shrinks the text by its distance from the list's vertical middle. YiScrollListener
 * rebinds on every scroll to refresh those effects, and checks whether child 2 or child 3 sits
 * nearest the middle. It reports changes through OnCenterItemChangeListener and snaps that row to
 * the middle once scrolling stops.
 */
package com.lib.jiabao_w.widget;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao_w.R;

import java.util.List;

public class YiRecyclerView extends RecyclerView{
    /**
     * Built with the default vertical orientation in the constructor, but only installed by
     * setAdapterForThis, so the picker needs that call before it can lay out rows.
     */
    private  LinearLayoutManager mLayoutManager;
    /**
     * Index into the data list of the row judged nearest the vertical centre, as the scroll
     * listener sets it; the two padding rows are already taken off.
     */
    private int centerItemPosition = 2;

    public YiRecyclerView(Context context) {
        this(context,null) ;
    }

    public YiRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YiRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutManager = new LinearLayoutManager(getContext());
    }

    /**
     * Sets the layout manager, adapter and a new scroll listener in that order, then jumps to
     * position, which is an adapter position that counts the two leading blank rows. Each call
     * attaches one more YiScrollListener.
     */
    public void setAdapterForThis(MyAdapter adapter,int position){
        setLayoutManager(mLayoutManager);
        setAdapter(adapter);
        addOnScrollListener(new YiScrollListener(adapter));
        scrollToPosition(position);
    }

    /**
     * Returns the index into the data list of the centre row.
     */
    public int getSelection(){
        return centerItemPosition ;
    }

    public class YiScrollListener extends OnScrollListener{
        private  MyAdapter mMyAdapter;

        public YiScrollListener(MyAdapter adapter) {
            mMyAdapter = adapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Rebinds every row so that each holder's layout listener recomputes colour and scale
            // for the new scroll offset.
            mMyAdapter.notifyDataSetChanged();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Adapter position of the first visible row. With child 0 at that position, child 2
            // has adapter position position+2, which is data index position once the two leading
            // blanks are removed, and child 3 is data index position+1.
            int position = layoutManager.findFirstVisibleItemPosition();
            Rect recyclerV = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerV);
            // Y coordinate of the middle of the list's on-screen rectangle; e.g. top 200 and
            // height 600 give 500.
            float centerX = recyclerV.top+recyclerV.height()*1f/2;

            View viewCenter = recyclerView.getChildAt(2);
            View viewCenter2 = recyclerView.getChildAt(3);

            Rect rect = new Rect();
            viewCenter.getGlobalVisibleRect(rect);
            Rect rect2 = new Rect();
            viewCenter2.getGlobalVisibleRect(rect2);

            float past = rect.top + ((rect.bottom + 0f) - rect.top) / 2;
            float past2 = rect2.top + ((rect2.bottom + 0f) - rect2.top) / 2;
            float distance = Math.abs(past - centerX);
            float distance2 = Math.abs(past2 - centerX);
            // The nearer of the two candidate rows becomes the centre row; e.g. with first visible
            // 5, child 2 gives data index 5 and child 3 gives 6. Equal distances pick child 3, and
            // the listener fires only when the index actually changes, not on every scroll step.
            if(distance<distance2){
                if(centerItemPosition != position+(2-2)){
                    centerItemPosition = position+(2-2);
                    if(null!=onCenterItemChangeListener){
                        onCenterItemChangeListener.onCenterItemChange(centerItemPosition);
                    }
                }
            }else{
                if(centerItemPosition != position+(3-2)){
                    centerItemPosition = position+(3-2);
                    if(null!=onCenterItemChangeListener){
                        onCenterItemChangeListener.onCenterItemChange(centerItemPosition);
                    }
                }
            }

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Snapping happens only when the list comes to rest, and it repeats the middle
            // measurement from onScrolled.
            if(newState==RecyclerView.SCROLL_STATE_IDLE){   //静止
                Rect recyclerV = new Rect();
                recyclerView.getGlobalVisibleRect(recyclerV);
                float centerX = recyclerV.top+recyclerV.height()*1f/2;

                View viewCenter = recyclerView.getChildAt(2);
                View viewCenter2 = recyclerView.getChildAt(3);

                Rect rect = new Rect();
                viewCenter.getGlobalVisibleRect(rect);
                Rect rect2 = new Rect();
                viewCenter2.getGlobalVisibleRect(rect2);

                float past = rect.top + ((rect.bottom + 0f) - rect.top) / 2;
                float past2 = rect2.top + ((rect2.bottom + 0f) - rect2.top) / 2;
                float distance = Math.abs(past - centerX);
                float distance2 = Math.abs(past2 - centerX);
                // When child 2 is nearer, a negative dy moves the content back toward the start by
                // that gap. When child 3 is nearer, a positive dy moves it forward by its gap.
                // Equal gaps leave the list still.
                if(distance<distance2){
                    recyclerView.smoothScrollBy(0, (int) (-distance));
                }else if(distance>distance2){
                    recyclerView.smoothScrollBy(0, (int) distance2);
                }
            }
        }
    }
    public interface OnCenterItemChangeListener{
        void onCenterItemChange(int index);
    }
    /**
     * Optional; both change notices check it for null, so the picker works without one.
     */
    private OnCenterItemChangeListener onCenterItemChangeListener;

    public void setOnCenterItemChangeListener(OnCenterItemChangeListener onCenterItemChangeListener) {
        this.onCenterItemChangeListener = onCenterItemChangeListener;
    }

    /**
     * Reports list.size() + 4 rows: adapter positions 0, 1, size+2 and size+3 are blank, and the
     * rest map to data index position - 2. The list is read only for its size; subclasses render
     * item text through setData.
     */
    public static abstract class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{
        private Activity mActivity;
        private List list;

        public MyAdapter(Activity activity, List list) {
            this.list = list;
            mActivity = activity;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.itemview_select_time_date,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The listener registered here only runs on the next layout pass, so it measures the
            // row after the text below is in place.
            holder.setView(position);
            if(position == 0 || position == 1 || position ==list.size()+3 || position==list.size()+2){
                holder.tvDate.setText("");
            }else{
                // E.g. with 10 items, adapter position 2 shows data index 0 and position 11 shows
                // index 9.
                setData(holder.tvDate,position-2);
            }
        }

        public abstract void setData(TextView textView, int position);

        @Override
        public int getItemCount() {
            return list.size() + 4;
        }
    }


    private static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        /**
         * Takes effect once per bind, because the listener removes itself on its first call, using
         * the older method name below API 16.
         */
        public void setView(final int position){
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    ViewParent viewParent = itemView.getParent();
                    // A recycled row that is no longer attached has no parent, so no effect is
                    // applied.
                    if(null==viewParent){
                        return;
                    }
                    RecyclerView parentView = (RecyclerView) viewParent;

                    Rect rectRecyclerView = new Rect();
                    parentView.getGlobalVisibleRect(rectRecyclerView);
                    float centerX = rectRecyclerView.top + rectRecyclerView.height() / 2.0f;

                    Rect rectItem = new Rect();
                    itemView.getGlobalVisibleRect(rectItem);
                    float past = rectItem.top + ((rectItem.bottom + 0f) - rectItem.top) / 2;

                    int top = itemView.getTop();
                    float h = (itemView.getBottom() + 0f) - top;

                    // Falls linearly from 1 at the list's middle to 0 at three row heights away;
                    // e.g. height 100 and an offset of 50 give 1 - 50/300 = 0.833.
                    float alpha = 1 - Math.abs(past + 0f - centerX) / (h * 3);

                    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                    int color = 0;
                    // Three bands of one third each, each interpolated with t in 0..1. For alpha
                    // 0.833, t = 3 × (0.833 − 0.667) = 0.5, halfway from 0xffbfbfbf to 0xff333333.
                    // A negative alpha, beyond three row heights, matches no band and leaves color
                    // 0, which is fully transparent.
                    if (alpha >= 0.6666667f&&alpha<=1.0f) {
                        float t = 3*(alpha-0.6666667f);
                        color = (int) argbEvaluator.evaluate(t, 0xffbfbfbf, 0xff333333);
                    } else if (alpha >= 0.33333334f&&alpha<0.6666667f){
                        float t = 3*(alpha-0.33333334f);
                        color = (int) argbEvaluator.evaluate(t, 0xffb4b4b4, 0xffbfbfbf);
                    } else if (alpha >= 0.0f&&alpha<0.33333334f){
                        float t = 3*alpha;
                        color = (int) argbEvaluator.evaluate(t, 0x55b4b4b4, 0xffb4b4b4);
                    }
                    tvDate.setTextColor(color);
                    FloatEvaluator evaluator = new FloatEvaluator();
                    // Scale is 0.7 + alpha × 0.3, so 0.833 gives 0.95 and the middle row gets 1; a
                    // negative alpha scales below 0.7.
                    Float scaleXY = (Float) evaluator.evaluate(alpha, 0.7, 1);
                    tvDate.setScaleX(scaleXY);
                    tvDate.setScaleY(scaleXY);
                }
            });
        }
    }
}
