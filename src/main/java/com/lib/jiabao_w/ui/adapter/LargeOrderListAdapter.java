/*
 * Shows the scrap items of an appointment order: a "first: second" category name, the price, the
 * quantity as "x" plus the count, and an icon. The icon value is given to Glide as it is, with no
 * host in front, so it must already be something Glide can load.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.AppointOrderDetailsResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

public class LargeOrderListAdapter extends BaseQuickAdapter<AppointOrderDetailsResponse.DataBean.ScrapInfoBean,
        BaseViewHolder> {

    /**
     * The launcher icon serves as both the placeholder and the error image for every row.
     */
    RequestOptions imgOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);


    public LargeOrderListAdapter() {
        super(R.layout.adapter_large_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointOrderDetailsResponse.DataBean.ScrapInfoBean item) {
        helper.setText(R.id.tv_waste_name, item.getFirst_name() + ": " + item.getSecond_name());
        helper.setText(R.id.tv_waste_price, item.getPrice());
        helper.setText(R.id.tv_quantity, "x" + item.getNum());
        Glide.with(mContext).load(item.getIcon())
                .apply(imgOptions).into((ImageView) helper.getView(R.id.img_waste_pic));
    }
}
