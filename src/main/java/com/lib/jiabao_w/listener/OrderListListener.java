/*
 * Order list callbacks. Six onSuccess overloads, each a default no-op, are told apart only by
 * their parameter type, which Java resolves at compile time from the argument's declared type.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.AppointMentListResponse;
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.WasteChartBean;
import cn.com.zenvifen.httpclient.network.model.WasteListResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 订单列表
 */
public interface OrderListListener extends BasePresentListener {


    /**
     * 预约废品列表
     *
     * @param response
     */
    default void onSuccess(WasteListResponse response) {
    }

    /**
     * 上门回收列表
     *
     * @param response
     */
    default void onSuccess(BrokeListResponse response) {
    }

    /**
     * Generic DefaultResponse overload; the caller, not this interface, decides which request's
     * result arrives here.
     */
    default void onSuccess(DefaultResponse response) {
    }

    /**
     * 预约列表
     *
     * @param reposiny
     */
    default void onSuccess(AppointMentListResponse reposiny) {
    }


    /**
     * 分类回收
     *
     * @param responseBody
     */
    default void onSuccess(WasteChartBean responseBody) {
    }

    /**
     * Recycling order overload; like the others it does nothing unless overridden.
     */
    default void onSuccess(RecyclingOrderResponse responseBody) {
    }
}
