/*
 * Four optional callbacks. Door confirmation and one onSuccess both take DefaultResponse, a
 * geocode conversion result goes to onConversionSuccess, and the sorting list arrives through the
 * other onSuccess overload.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.GeocodeBean;
import cn.com.zenvifen.httpclient.network.model.SortingListResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * A.确认上门
 * 返还接口
 */
public interface SortingListListener extends BasePresentListener {

    default void onConfirmDoorSuccess(DefaultResponse response) {
    }

    default void onConversionSuccess(GeocodeBean response) {
    }

    default void onSuccess(DefaultResponse response) {

    }

    default void onSuccess(SortingListResponse response) {

    }

}
