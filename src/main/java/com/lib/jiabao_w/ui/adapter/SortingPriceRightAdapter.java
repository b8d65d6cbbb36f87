/*
 * Shows the right-hand list of child categories with name and price. When status is "1", each row
 * also shows a radio button that mirrors the item's selected flag.
 */
package com.lib.jiabao_w.ui.adapter;

import cn.com.zenvifen.httpclient.network.model.SortingListResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class SortingPriceRightAdapter extends AppBaseQuickAdapter<SortingListResponse.DataBean.ListBean.ChildrenBean, BaseViewHolder> {
    String status;

    public SortingPriceRightAdapter(List<SortingListResponse.DataBean.ListBean.ChildrenBean> data, String status) {
        super(R.layout.item_sorting_price_right, data);
        this.status=status;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortingListResponse.DataBean.ListBean.ChildrenBean item) {
        helper.setText(R.id.tv_category_name,item.getName());
        helper.setText(R.id.tv_category_price,item.getPrice());
        // Any other status hides the button, and a null status throws NullPointerException here.
        // The checked state is set in both branches so a recycled row doesn't keep a stale tick.
        if (status.equals("1")){
            helper.setGone(R.id.rb_choiced,true);
            if (item.isSelected()){
                helper.setChecked(R.id.rb_choiced,true);
            }else {
                helper.setChecked(R.id.rb_choiced,false);
            }
        }else {
            helper.setGone(R.id.rb_choiced,false);
        }

    }
}
