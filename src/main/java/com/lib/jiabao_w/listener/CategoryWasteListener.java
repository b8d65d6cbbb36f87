/*
 * Two optional onSuccess overloads, one for the category waste list and one for sorting details;
 * Java picks the overload from the argument's declared type.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.SortingDedailsResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface CategoryWasteListener extends BasePresentListener {

    default void onSuccess(CategoryWasteListResponse response) {
    }


    default void onSuccess(SortingDedailsResponse response) {
    }
}
