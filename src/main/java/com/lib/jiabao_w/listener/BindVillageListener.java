/*
 * Optional callbacks for a village search result and a successful block binding; both default to
 * doing nothing.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.SearchVillageBean;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface BindVillageListener extends BasePresentListener {

    default void onSuccess(SearchVillageBean response) {

    }

    default void bindBlockSuccess() {

    }
}
