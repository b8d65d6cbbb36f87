/*
 * Single optional callback delivering the warehouse list response; it does nothing unless
 * overridden.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 仓库的列表
 */
public interface WarehouseListener extends BasePresentListener {


    default void getWareHouseList(WarehouseResponse response) {

    }


}
