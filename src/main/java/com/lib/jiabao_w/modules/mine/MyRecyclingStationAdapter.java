/*
 * Binds each recycling-station entry from the broke-list response to one row of the
 * item_recycling_station layout, filling the station-name view from the entry's block and the
 * address view from its address.
 */
package com.lib.jiabao_w.modules.mine;

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

public class MyRecyclingStationAdapter extends BaseQuickAdapter<BrokeListResponse.DataBean.ListBean, BaseViewHolder> {

    public MyRecyclingStationAdapter() {
        super(R.layout.item_recycling_station);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokeListResponse.DataBean.ListBean item) {

        helper.setText(R.id.tv_station_name,item.getBlock());
        helper.setText(R.id.tv_address,item.getAddress());
    }
}
