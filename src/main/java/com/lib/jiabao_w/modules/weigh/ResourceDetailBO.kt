package com.lib.jiabao_w.modules.weigh

import cn.com.zenvifen.httpclient.network.model.DefaultResponse

class ResourceDetailBO(val response: DefaultResponse) {
    fun getTotalPrice(): String {
        return response.data.order_info.total_pay
    }

    fun getTotalWeight(): String {
        // A null total weight displays as a single space.
        return response.data.order_info.total_weight ?: " "
    }

    fun getTotalNumber(): String {
        return response.data.order_info.order_num.toString() ?: " "
    }

    /**
     * Returns the response's own list, so changes to it affect the response data.
     */
    fun getDetailList(): List<DefaultResponse.DataBean.OrderListBean> {
        val detailList = mutableListOf<DefaultResponse.DataBean.OrderListBean>()
        if (response.data.order_list.isEmpty()) {
            return detailList
        }
        return response.data.order_list
    }
}
