/*
 * Receives results for three request kinds through overloaded onSuccess methods. Each default body
 * is empty, so an implementer overrides only the results it handles, and Java picks the overload
 * from the argument's declared type.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 预约
 */
public interface AppointSortingListener extends BasePresentListener {

    default void onSuccess(CategoryWasteListResponse response) {
    }

    default void onSuccess(SimpleResponse response) {
    }

    default void onSuccess(SortingPeriodResponse response) {

    }

}
