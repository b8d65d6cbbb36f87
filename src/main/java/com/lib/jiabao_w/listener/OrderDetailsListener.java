/*
 * Order detail callbacks, all default no-ops, so an implementer overrides only the events it
 * handles. Three of them take a DefaultResponse (onSuccess, onGetPayPwdSuccess, onPaySuccess), so
 * only the method name separates those results.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.AppointOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.WasteListResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 订单详情
 */
public interface OrderDetailsListener extends BasePresentListener {


    /**
     * Failure hook taking the error text as a plain string.
     */
    default void onFailure(String errorMessage) {
    }


    /**
     * 预约
     *
     * @param response
     */
    default void onSuccess(AppointOrderDetailsResponse response) {
    }


    /**
     * 确认上门
     *
     * @param response
     */
    default void onSuccess(DefaultResponse response) {
    }


    /**
     * @param response 废品列表
     */
    default void onSuccess(WasteListResponse response) {
    }

    /**
     * @param response 获取支付密码
     */
    default void onGetPayPwdSuccess(DefaultResponse response) {
    }

    /**
     * 支付
     */
    default void onPaySuccess(DefaultResponse response) {
    }

    /**
     * Receives a WxPayResponse for one payment channel.
     */
    default void onWxPaySuccess(WxPayResponse response) {
    }

    /**
     * Also takes WxPayResponse, so both payment channels share one response type.
     */
    default void onAliSuccess(WxPayResponse response) {
    }

    /**
     * No-argument hook, so it carries no failure detail to the implementer.
     */
    default void onPayFaile() {
    }
}
