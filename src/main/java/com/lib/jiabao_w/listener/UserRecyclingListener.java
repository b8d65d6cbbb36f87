/*
 * Recycling flow callbacks, all optional no-ops: warehouse addition, device binding details, waste
 * addition and listing, and three payment outcomes.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.DeviceResponse;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * a.我要回收
 */
public interface UserRecyclingListener extends BasePresentListener {

    default void addWareHouse(SimpleResponse response) {
    }

    default void bindDetail(DeviceResponse response) {
    }

    default void addWasteSuccess(DefaultResponse response) {
    }

    /**
     * Takes a DefaultResponse, the same type as addWasteSuccess and greenPaySuccess.
     */
    default void getWasteList(DefaultResponse errorMsg) {
    }

    default void onWxPaySuccess(WxPayResponse response) {
    }

    /**
     * Shares WxPayResponse with onWxPaySuccess; the method name distinguishes the payment channel.
     */
    default void onAliSuccess(WxPayResponse response) {
    }

    default void onPayFaile() {
    }

    default void greenPaySuccess(DefaultResponse response) {

    }
}
