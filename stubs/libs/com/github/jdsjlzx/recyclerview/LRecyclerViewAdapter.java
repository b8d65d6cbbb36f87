// Stand-in for LRecyclerView (not served here): only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with, in order: the list's pull-to-refresh header, the added header views, the
 * wrapped items and the load-more footer. Item clicks report the wrapped adapter's position.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000, TYPE_FOOTER = 10001, TYPE_HEADER_BASE = 10002;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<>();
    private View mRefreshHeader, mFooter;
    private OnItemClickListener mListener;

    @SuppressWarnings("rawtypes")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInner = innerAdapter;
        // Every change in the wrapped adapter is passed on as a full notifyDataSetChanged, so
        // ranges and item animations are lost. LRecyclerView instead passes the changed ranges on,
        // shifted past its headers.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    void setFixedViews(View refreshHeader, View footer) {
        mRefreshHeader = refreshHeader;
        mFooter = footer;
        notifyDataSetChanged();
    }

    private int offset() {
        return (mRefreshHeader != null ? 1 : 0) + mHeaders.size();
    }

    @Override
    public int getItemCount() {
        return offset() + mInner.getItemCount() + (mFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int refresh = mRefreshHeader != null ? 1 : 0;
        if (position < refresh) return TYPE_REFRESH_HEADER;
        if (position < offset()) return TYPE_HEADER_BASE + position - refresh;
        if (position < offset() + mInner.getItemCount()) return mInner.getItemViewType(position - offset());
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = null;
        if (viewType == TYPE_REFRESH_HEADER) fixed = mRefreshHeader;
        else if (viewType == TYPE_FOOTER) fixed = mFooter;
        else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) fixed = mHeaders.get(viewType - TYPE_HEADER_BASE);
        if (fixed == null) return mInner.onCreateViewHolder(parent, viewType);
        if (fixed.getParent() instanceof ViewGroup) ((ViewGroup) fixed.getParent()).removeView(fixed);
        return new RecyclerView.ViewHolder(fixed) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int inner = position - offset();
        if (inner < 0 || inner >= mInner.getItemCount()) return;
        mInner.onBindViewHolder(holder, inner);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition() - offset();
            if (mListener != null && pos >= 0) mListener.onItemClick(v, pos);
        });
    }
}
