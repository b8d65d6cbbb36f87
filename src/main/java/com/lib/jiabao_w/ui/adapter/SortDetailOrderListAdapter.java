/*
 * Renders one row layout for two item types, checking the type with instanceof at bind time. The
 * first type is scrap info from an order's details, showing total weight, class name, total pay
 * and icon. The second is a chosen waste child from a sell order, showing weight, name, unit price
 * and a computed total. Items of any other type leave the row unbound.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderDetailsResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.math.BigDecimal;

/**
 * desc  : 有图片
 */
public class SortDetailOrderListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Shows the launcher icon while an image loads and if loading fails.
     */
    RequestOptions imgOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);

    public SortDetailOrderListAdapter() {
        super(R.layout.adapter_sort_details_order_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, T item) {
        if (item instanceof SortOrderDetailsResponse.DataBean.ScrapInfoBean) {//回收商
            SortOrderDetailsResponse.DataBean.ScrapInfoBean scrapInfoBean = (SortOrderDetailsResponse.DataBean.ScrapInfoBean) item;
            helper.setText(R.id.tv_waste_weight, "共" + scrapInfoBean.getWeight_amount() + "公斤,");//废品重量
            helper.setText(R.id.tv_waste_name, scrapInfoBean.getLarge_class());//废品名称
            helper.setText(R.id.tv_waste_total_price, scrapInfoBean.getTotal_pay());//当前废品总钱数
            // The ico value is loaded as given, without the base address used in the other branch.
            Glide.with(mContext).load(scrapInfoBean.getIco()).apply(imgOptions).into((ImageView) helper.getView(R.id.img_waste_pic));
        } else if (item instanceof CategoryWasteListResponse.DataBean.ListBean.ChildrenBean) {//出售订单
            CategoryWasteListResponse.DataBean.ListBean.ChildrenBean permitListBean = (CategoryWasteListResponse.DataBean.ListBean.ChildrenBean) item;
            helper.setText(R.id.tv_waste_weight, permitListBean.getWeight() + "公斤");
            helper.setText(R.id.tv_waste_name, permitListBean.getName());
            helper.setText(R.id.tv_waste_price, "(" + permitListBean.getSorting_default_price() + "元/公斤)");
            // The total is weight times default price in BigDecimal, whose scale is the sum of
            // both scales, so "2.5" times "1.2" shows "3.00".
            helper.setText(R.id.tv_waste_total_price, new BigDecimal(permitListBean.getWeight()).multiply(new BigDecimal(permitListBean.getSorting_default_price())) + "");
            // Here the icon path is appended to a fixed base address.
            Glide.with(mContext).load("https://api.example" + permitListBean.getIcon()).apply(imgOptions).into((ImageView) helper.getView(R.id.img_waste_pic));
        }
    }


}
