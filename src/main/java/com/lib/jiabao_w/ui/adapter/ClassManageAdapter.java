/*
 * Raw-typed adapter on the item_class_manage layout. Both convert and onBindViewHolder are empty,
 * so rows inflate the layout but no item data is bound to them.
 */
package com.lib.jiabao_w.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class ClassManageAdapter extends AppBaseQuickAdapter{

    public ClassManageAdapter(List data) {
        super(R.layout.item_class_manage,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
