/*
 * Fills one cell of the horizontal category strip with an icon loaded by Glide, a name, and a
 * price followed by a per-kilogram unit suffix.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.SortingListResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class SortingListItemAdapter extends BaseQuickAdapter<SortingListResponse.DataBean.ListBean.CategoryBean, BaseViewHolder> {

    RequestOptions imgOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);

    public SortingListItemAdapter(List<SortingListResponse.DataBean.ListBean.CategoryBean> data) {
        super(R.layout.adapter_sortinglist_item_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortingListResponse.DataBean.ListBean.CategoryBean item) {
        ImageView img = helper.getView(R.id.img_waste_icon);
        // The icon value is appended to a fixed base address, so it must be a path; the launcher
        // icon is shown while loading and on failure.
        Glide.with(mContext).load("https://apis.example" + item.getIcon()).apply(imgOptions).into(img);
        helper.setText(R.id.tv_waste_name, item.getName());
        helper.setText(R.id.tv_waste_price, item.getPrice() + " 元/公斤");
    }
}
