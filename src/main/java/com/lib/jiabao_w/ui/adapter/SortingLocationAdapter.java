/*
 * Binds nearby sorting locations into rows of name, address and distance, plus a button with a
 * fixed label whose taps go to the item-child click handler.
 */
package com.lib.jiabao_w.ui.adapter;

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

public class SortingLocationAdapter extends BaseQuickAdapter<BrokeListResponse.DataBean.ListBean, BaseViewHolder> {

    public SortingLocationAdapter() {
        super(R.layout.item_sorting_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokeListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_sorting_name,item.getName());
        helper.setText(R.id.tv_address,item.getAddress());
        // The distance string is parsed as a float before display, so "1.50" shows as 1.5, and a
        // non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_distance,"约"+Float.parseFloat(item.getDistance())+"KM");
        // The button is enabled only when getClick() returns an empty string.
        helper.getView(R.id.tv_start_clear).setEnabled(item.getClick().equals(""));
        helper.setText(R.id.tv_start_clear,"   查看   ");
        helper.addOnClickListener(R.id.tv_start_clear);
        // With fewer than four items, hide the divider under the last one
        if (getData().size() < 4 && getData().size() > 0){
            // For example, with three items the rows at positions 0 and 1 keep the divider and
            // position 2 loses it; with four or more items this call is skipped.
            helper.setGone(com.noober.background.R.id.line,!(helper.getLayoutPosition()==getData().size()-1));
        }


    }
}
