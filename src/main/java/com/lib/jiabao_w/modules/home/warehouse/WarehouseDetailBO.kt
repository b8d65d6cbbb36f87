package com.lib.jiabao_w.modules.home.warehouse

import cn.com.zenvifen.httpclient.network.model.GoodsChild
import cn.com.zenvifen.httpclient.network.model.GoodsInfo
import cn.com.zenvifen.httpclient.network.model.Info
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse

/**
 * 点位库存详情返回BO
 * @property response WarehouseStatisticsDetailResponse
 */
class WarehouseDetailBO(var response: WarehouseStatisticsDetailResponse) {

    fun get() = response.data

    val statisticsInfo: Info? get() {
        return response.data?.info
    }

    /**
     * Flattens the categories into one list: each category's header row, carrying its name and
     * total money, is followed by its detail rows. A null name or total becomes an empty string.
     * Returns an empty list when there are no categories; a category without detailList adds
     * only its header.
     */
    val goodsList: MutableList<GoodsChild> get() {
        val list = ArrayList<GoodsChild>()
        if (!response.data?.list.isNullOrEmpty()) {
            response.data!!.list!!.forEach {
                list.add(GoodsChild(firstName = it.firstName ?: "", price = it.totalMoney ?: ""))
                it.detailList?.forEach { detail ->
                    list.add(detail)
                }
            }
        }
        return list
    }

    fun categoryList(): List<GoodsInfo>? {
        return response.data?.list
    }


}
