/*
 * Optional callbacks for a sort order list, a nearby sorting list typed as BrokeListResponse, and
 * a no-argument finish signal.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 回收员-分拣员-订单列表
 */
public interface SellOrderListListener extends BasePresentListener {

    default void onSuccess(SortOrderListResponse response){

    }

    /**
     * Carries no data; overriding it is optional.
     */
    default void onFinish() {

    }

    default void  getNearBySorting( BrokeListResponse response ) {

    }

}
