/*
 * Extends the quick adapter so that the first child of its empty-view container shows only while
 * no data rows are displayed. Every constructor registers a data observer. Each empty-view or
 * header/footer-empty setter first lets the base class build the empty view, then initEmptyView
 * takes that child and hides it. Later data changes reach setEmptyVisiable through the observer,
 * which subtracts the empty-view count from the item count to decide visibility.
 */
package com.lib.jiabao_w.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 添加了对 setEmptyView 方法的支持
 */
public abstract class AppBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * First child of the container returned by getEmptyView(); stays null until one of the setters
     * below runs, or if the container has no children.
     */
    private View mEmptyView;

    public AppBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
        addObserver();
    }

    public AppBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        addObserver();
    }

    public AppBaseQuickAdapter(List<T> data) {
        super(data);
        addObserver();
    }

    private void addObserver() {
        registerAdapterDataObserver(observer);
    }

    private void initEmptyView() {
        View emptyView = getEmptyView();
        if (emptyView != null) {
            // The cast requires the empty view to be a ViewGroup; any other View type would throw
            // ClassCastException here.
            mEmptyView = ((ViewGroup) emptyView).getChildAt(0);
            if (mEmptyView != null) {
                // The view starts hidden, and only the observer makes it visible again once the
                // data turns out to be empty.
                mEmptyView.setVisibility(View.GONE);
                mEmptyView.getLayoutParams();
            }
        }
    }

    @Override
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        super.setEmptyView(layoutResId, viewGroup);
        // Must run after the base call, because the base call is what creates or replaces the
        // container read by initEmptyView.
        initEmptyView();
    }

    @Override
    public void setEmptyView(int layoutResId) {
        super.setEmptyView(layoutResId);
        initEmptyView();
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        initEmptyView();
    }

    @Override
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        super.setHeaderAndEmpty(isHeadAndEmpty);
        initEmptyView();
    }

    @Override
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        super.setHeaderFooterEmpty(isHeadAndEmpty, isFootAndEmpty);
        initEmptyView();
    }

    private void setEmptyVisiable() {
        if (mEmptyView != null) {
            // Zero left after removing the empty-view rows means nothing else is on screen: for
            // example, 1 item minus 1 empty row gives 0, so the view shows; 3 items minus 0 gives
            // 3, so it hides.
            if (getItemCount() - getEmptyViewCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            setEmptyVisiable();
        }

        // Changes to a range keep the row count the same, so visibility is not recomputed for
        // them.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Goes through onChanged, which already updates visibility, before updating it again
            // directly.
            onChanged();
            setEmptyVisiable();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
            setEmptyVisiable();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
            setEmptyVisiable();
        }
    };

}
