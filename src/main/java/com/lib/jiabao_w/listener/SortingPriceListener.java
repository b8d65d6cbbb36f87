/*
 * One optional callback delivering the category list as a SortingListResponse; it does nothing
 * unless overridden.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.SortingListResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 回收员-我-分类定价
 */
public interface SortingPriceListener extends BasePresentListener{

    default void getCategorySuccess(SortingListResponse response){

    }
}
