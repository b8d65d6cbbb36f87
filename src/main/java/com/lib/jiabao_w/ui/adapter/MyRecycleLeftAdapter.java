/*
 * Binds the left-hand category title list and marks one row as current. The title TextView at
 * currentPos is enabled and every other row's is disabled, so the layout's enabled and disabled
 * styling shows the selection.
 */
package com.lib.jiabao_w.ui.adapter;

import android.util.Log;
import android.widget.TextView;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

/**
 * 分类品类页面 左边商品品类标题   adapter
 */

public class MyRecycleLeftAdapter extends BaseQuickAdapter<CategoryWasteListResponse.DataBean.ListBean,BaseViewHolder> {


    /**
     * Starts at 0, so the first category is highlighted. setCurrentPos only stores the value, and
     * the caller must refresh the list to see the change.
     */
    private int currentPos = 0;
    public MyRecycleLeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryWasteListResponse.DataBean.ListBean data) {

        helper.setText(R.id.tv_name,data.getName());
        Log.e(TAG, "convert: 数据="+data.getName() );
        TextView view = helper.getView(R.id.tv_name);
        if( currentPos == helper.getAdapterPosition() ){
            view.setEnabled(true);
        }else{
            view.setEnabled(false);
        }

    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }
}
