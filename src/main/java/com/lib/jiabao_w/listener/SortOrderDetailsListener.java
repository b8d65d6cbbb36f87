/*
 * Sort order detail callbacks: three onSuccess overloads keyed by response type, plus
 * onConfirmDoorSuccess. That method shares DefaultResponse with one overload and so needs its own
 * name.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 回收员-分拣员-订单详情
 */
public interface SortOrderDetailsListener extends BasePresentListener {

    default void onSuccess(SortOrderDetailsResponse response){

    }
    default void onSuccess(SortingPeriodResponse response){

    }
    default void onSuccess(DefaultResponse response){

    }
    //确认上门
    default void onConfirmDoorSuccess(DefaultResponse response){

    }

}
