/*
 * Binds warehouse stock rows with name, weight, unit price and a computed total, and optionally a
 * checkbox that mirrors each item's selected flag.
 */
package com.lib.jiabao_w.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.utils.ArithUtil;

import java.util.List;

public class WarehouseAdapter extends AppBaseQuickAdapter<WarehouseResponse.DataBean.ListBean, BaseViewHolder> {
    private boolean isChoiced;

    public WarehouseAdapter(List<WarehouseResponse.DataBean.ListBean> data, boolean isChoiced) {
        super(R.layout.item_warehouse, data);
        this.isChoiced=isChoiced;
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseResponse.DataBean.ListBean item) {
        CheckBox cb_choiced=helper.getView(R.id.cb_choiced);
        helper.setText(R.id.tv_waste_name,item.getName());
        helper.setText(R.id.tv_waste_weight,item.getWeight()+"公斤");
        helper.setText(R.id.tv_waste_price,item.getPrice()+"元/公斤");
        // Both strings are parsed as floats, so a non-numeric value throws NumberFormatException.
        // For example, price "2.5" and weight "4" give 10.0, which is passed to ArithUtil.round
        // with 0.
        helper.setText(R.id.tv_total_price,""+ArithUtil.round(Float.parseFloat(item.getPrice())*Float.parseFloat(item.getWeight()),0));
        // isChoiced is fixed at construction; when it is false, the checkbox is hidden on every
        // row.
        if (!isChoiced){
            cb_choiced.setVisibility(View.GONE);
        }
        // Set in both cases so a recycled row never keeps another item's tick.
        if (item.isSelected()){
            cb_choiced.setChecked(true);
        }else {
            cb_choiced.setChecked(false);
        }
    }
}
