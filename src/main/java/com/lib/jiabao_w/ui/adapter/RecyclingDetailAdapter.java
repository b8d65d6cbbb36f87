/*
 * Shows each order entry's scrap name, weight and price in a row, and forwards taps on the row's
 * delete control to the listener together with the row's position.
 */
package com.lib.jiabao_w.ui.adapter;

import android.view.View;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class RecyclingDetailAdapter extends BaseQuickAdapter<DefaultResponse.DataBean.OrderListBean, BaseViewHolder> {

    public RecyclingDetailAdapter(List<DefaultResponse.DataBean.OrderListBean> data) {
        super(R.layout.item_recycling_detail, data);
    }

    /**
     * Stays null until setOnItemClickListener is called, so it must be set before a delete control
     * can be tapped.
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    protected void convert(final BaseViewHolder helper, DefaultResponse.DataBean.OrderListBean item) {
        DefaultResponse.DataBean.OrderListBean.ScrapInfoBean scrapInfoBean = item.getScrap_info();
        helper.setText(R.id.tv_waste_name, scrapInfoBean.getSecond_name());
        helper.setText(R.id.tv_waste_weight, scrapInfoBean.getWeight());
        helper.setText(R.id.tv_waste_price, scrapInfoBean.getPrice());
        helper.setOnClickListener(R.id.tv_delete_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so it
                // reflects any shifts in the list since then.
                mOnItemClickListener.wasteChildOnClick(view, helper.getPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void wasteChildOnClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
