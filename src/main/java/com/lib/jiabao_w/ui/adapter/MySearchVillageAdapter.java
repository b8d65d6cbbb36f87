/*
 * Binds village search results with a radio-style marker. Each row shows the block name and a full
 * address, and the row whose position equals mPosition gets the selected radio image while all
 * others get the normal one.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.SearchVillageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

/**
 * 搜索页面     小区搜索列表   适配器
 */
public class MySearchVillageAdapter extends BaseQuickAdapter<SearchVillageBean.DataBean.ListBean,BaseViewHolder> {
    //当前选中的view 位置
    private int mPosition = -1;

    public MySearchVillageAdapter(int layoutResId, List<SearchVillageBean.DataBean.ListBean> data){
        super(layoutResId,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchVillageBean.DataBean.ListBean data) {

        helper.setText(R.id.itemview_village_name,data.getBlock());
        // The address parts are joined with no separator, province first and block last, e.g.
        // parts A, B, C, D, E, F give ABCDEF.
        helper.setText(R.id.itemview_village_address,data.getProvince()+data.getCity()+data.getDistrict()+data.getStreet()+data.getCommunity()+data.getBlock());

        if(mPosition == helper.getPosition()){
            ((ImageView)helper.getView(R.id.itemview_select_village_iv)).setImageResource(R.mipmap.btn_list_redio_selected);
        }else{
            ((ImageView)helper.getView(R.id.itemview_select_village_iv)).setImageResource(R.mipmap.btn_list_redio_normal);

        }

    }

    /**
     * Only stores the position; the list must be refreshed for the radio images to change.
     */
    public void setmPosition(int position){
        mPosition = position;
    }
}
