/*
 * Delivers the sort order list response; with no default body, every implementer must supply it.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 回收员-分拣员-获取订单列表接收接口
 */
public interface SortOrderListListener extends BasePresentListener {

    public void onSuccess(SortOrderListResponse response);

}
