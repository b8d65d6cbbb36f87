/*
 * Subclasses supply one layout id and bind each item. The adapter inflates every row from that
 * layout into a SuperViewHolder and binds it with the item at the same position in mDataList. The
 * row count is the list size, and setDataList and addAll change the list and then redraw all rows
 * through notifyDataSetChanged.
 */
package com.lib.jiabao_w.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one row layout, as wrapped by LRecyclerViewAdapter.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, T item);

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView attaches the row itself, while the
        // parent's layout params still apply.
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemHolder(holder, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it directly must notify the
     * adapter for the rows to update.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setDataList(Collection<T> list) {
        mDataList.clear();
        addAll(list);
    }

    public void addAll(Collection<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        // Runs even for a null list, so setDataList(null) still redraws the view with no rows.
        notifyDataSetChanged();
    }
}
