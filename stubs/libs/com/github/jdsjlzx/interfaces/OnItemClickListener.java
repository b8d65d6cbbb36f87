// Stand-in for LRecyclerView (not served here): only the members this app calls.
package com.github.jdsjlzx.interfaces;

public interface OnItemClickListener {
    void onItemClick(android.view.View view, int position);
}
