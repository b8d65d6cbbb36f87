/*
 * Binds warehouse stock rows with name, weight and price using the recycling detail item layout.
 * Taps on each row's delete button are forwarded, with the row's position, to a listener set from
 * outside.
 */
package com.lib.jiabao_w.ui.adapter;

import android.view.View;

import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

/**
 *
 * 查看仓库  adapter
 */
public class MyWarehouseAdapter extends AppBaseQuickAdapter<WarehouseResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Typed with RecyclingDetailAdapter's listener interface, so callers pass that type rather
     * than the nested one declared below. It must be set before any delete tap reaches a row.
     */
    private RecyclingDetailAdapter.OnItemClickListener mOnItemClickListener = null;


    public MyWarehouseAdapter(List data){
        super(R.layout.item_recycling_detail,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WarehouseResponse.DataBean.ListBean data) {

        helper.setText(R.id.tv_waste_name, data.getName());
        helper.setText(R.id.tv_waste_weight, data.getWeight());
        helper.setText(R.id.tv_waste_price, data.getPrice());

        helper.setOnClickListener(R.id.tv_delete_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, so it reflects where the row
                // sits when tapped.
                mOnItemClickListener.wasteChildOnClick(v, helper.getPosition());
            }
        });

    }



    public void setOnItemClickListener(RecyclingDetailAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void wasteChildOnClick(View view, int position);
    }

}
