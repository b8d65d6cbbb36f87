/*
 * Binds the right-hand waste item list, showing each item's name, icon and a price line. Two flags
 * pick the price: isdisplay chooses between the guidance price and the actual price, and isDevice
 * chooses which of two price format strings wraps it. One selected row is tracked by layout
 * position and shown through the select icon's selected state. The setters only store values, so
 * callers must refresh the list afterwards.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

/**
 * 分类品类页面  右边商品名称 adapter
 */

public class MyRecycleRightAdapter extends BaseQuickAdapter<CategoryWasteListResponse.DataBean.ListBean.ChildrenBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row starts selected.
     */
    private int index = -1;
    private boolean isdisplay = true;

    private boolean isDevice = false;

    public MyRecycleRightAdapter(){
        super(R.layout.adapter_waste_item_view);
    }
    public void setDevice(boolean device){
        isDevice = device;

    }


    public boolean isDevice() {
        return isDevice;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryWasteListResponse.DataBean.ListBean.ChildrenBean data) {

        helper.setText(R.id.tv_waste_name,data.getName());

        // Besides choosing the price, the two modes toggle the select icon's visibility in
        // opposite ways, so it is shown in one mode and hidden in the other.
        if(isdisplay){
            helper.setGone(R.id.img_driver_select,true);
            if (isDevice){
                helper.setText(R.id.tv_waste_price,String.format(mContext.getResources().getString(R.string.category_waste_price2),data.getGuidance_price()));
            }else {
                helper.setText(R.id.tv_waste_price,String.format(mContext.getResources().getString(R.string.category_waste_price),data.getGuidance_price()));
            }

        }else{
            helper.setGone(R.id.img_driver_select,false);
            if (isDevice){
                helper.setText(R.id.tv_waste_price,String.format(mContext.getResources().getString(R.string.category_waste_price2),data.getPrice()));
            }else {
                helper.setText(R.id.tv_waste_price,String.format(mContext.getResources().getString(R.string.category_waste_price),data.getPrice()));
            }

        }

        ImageView view = helper.getView(R.id.img_driver_select);

        // Every bound row is set one way or the other, so a recycled view never keeps a stale
        // selected state.
        if(helper.getLayoutPosition() == index){
            view.setSelected(true);
        }else{
            view.setSelected(false);
        }

        Glide.with(mContext).load(data.getIcon()).
                into((ImageView) helper.getView(R.id.img_waste_pic));

    }


    public void setSelectPosition(int index){
        this.index = index;
    }

    public void setdisplay(boolean bool){
        this.isdisplay = bool;
    }
}
