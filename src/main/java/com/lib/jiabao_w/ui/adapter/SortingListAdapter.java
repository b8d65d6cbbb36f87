/*
 * Binds each sorting-list entry into a row showing its numbered name, name, distance and address,
 * and gives each row its own horizontal list of the entry's categories through
 * SortingListItemAdapter. Taps on the navigation label are not handled here; they go to the
 * adapter's item-child click handling.
 */
package com.lib.jiabao_w.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zenvifen.httpclient.network.model.SortingListResponse;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class SortingListAdapter extends BaseQuickAdapter<SortingListResponse.DataBean.ListBean, BaseViewHolder> {
    RequestOptions imgOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);

    public SortingListAdapter() {
        super(R.layout.adapter_sorting_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortingListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_num_name, item.getNum_name());
        helper.setText(R.id.tv_sort_name, item.getName());
        List<SortingListResponse.DataBean.ListBean.CategoryBean> list = item.getCategory();

        // The distance is shown as the raw value plus a suffix, so 2.3 becomes "2.3km".
        helper.setText(R.id.tv_distance, item.getDistance() + "km");
        helper.setText(R.id.tv_sort_address, item.getAddress());

        helper.addOnClickListener(R.id.tv_nav_sorting);
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);

        // A new inner adapter and layout manager are created on every bind, so a recycled row
        // shows the categories of the entry now bound, not those of the previous one.
        SortingListItemAdapter mAdapter = new SortingListItemAdapter(list);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }
}
