// Stand-in for LRecyclerView (not served here): only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * A RecyclerView with pull-to-refresh (drag down at the top past the header's height) and
 * load-more (scrolling to the last row), each ended by refreshComplete.
 */
public class LRecyclerView extends RecyclerView {
    private final LinearLayout mRefreshHeader, mFooter;
    private final ProgressBar mRefreshProgress, mFooterProgress;
    private final TextView mRefreshText, mFooterText;
    private final int mRefreshHeight;
    private LRecyclerViewAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true, mRefreshing, mLoading, mNoMore;
    private float mLastY = -1, mHeaderHeight;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mRefreshHeight = pad * 5;
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mRefreshProgress = new ProgressBar(context);
        mRefreshProgress.setVisibility(GONE);
        mRefreshHeader.addView(mRefreshProgress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        mRefreshText = new TextView(context);
        mRefreshText.setPadding(pad, 0, 0, 0);
        mRefreshHeader.addView(mRefreshText);

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterProgress = new ProgressBar(context);
        mFooter.addView(mFooterProgress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        mFooterText = new TextView(context);
        mFooterText.setPadding(pad, pad, pad, pad);
        mFooter.addView(mFooterText);
        updateFooter();

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setFixedViews(mRefreshHeader, mFooter);
        }
        super.setAdapter(adapter);
    }

    /** This stand-in has one progress style, a ProgressBar. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** true: the footer says everything is loaded and load-more stops. */
    public void setNoMore(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
        updateFooter();
    }

    /** Ends a refresh or a page load. */
    public void refreshComplete(int pageSize) {
        // The pageSize argument is ignored in this stub, while LRecyclerView stores it.
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
        mLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        boolean show = mLoadMoreEnabled && (mLoading || mNoMore);
        mFooterProgress.setVisibility(mLoading && show ? VISIBLE : GONE);
        mFooterText.setVisibility(show ? VISIBLE : GONE);
        mFooterText.setText(mLoading ? "正在加载中..." : "已经全部为你加载完毕");
    }

    private void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        // Load-more here needs a LinearLayoutManager (GridLayoutManager is one), so a
        // StaggeredGridLayoutManager never loads more pages, while LRecyclerView also handles that
        // manager.
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mRefreshing || mLoading || mNoMore
                || mWrapAdapter == null || !(lm instanceof LinearLayoutManager)) return;
        int count = mWrapAdapter.getItemCount();
        if (lm.getChildCount() > 0 && count > lm.getChildCount()
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1) {
            mLoading = true;
            updateFooter();
            mLoadMoreListener.onLoadMore();
        }
    }

    private void setHeaderHeight(float height) {
        mHeaderHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = (int) mHeaderHeight;
        mRefreshHeader.setLayoutParams(lp);
        mRefreshProgress.setVisibility(mRefreshing ? VISIBLE : GONE);
        mRefreshText.setText(mRefreshing ? "正在刷新..." : mHeaderHeight > mRefreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshListener == null || mRefreshing || mWrapAdapter == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) mLastY = e.getRawY();
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (!canScrollVertically(-1) && (dy > 0 || mHeaderHeight > 0)) {
                    setHeaderHeight(mHeaderHeight + dy / 2);
                    if (mHeaderHeight > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mHeaderHeight > mRefreshHeight) {
                    mRefreshing = true;
                    mNoMore = false;
                    setHeaderHeight(mRefreshHeight);
                    updateFooter();
                    mRefreshListener.onRefresh();
                } else if (mHeaderHeight > 0) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
