/*
 * Gives read-only access to an order detail response: totals from order_info and the list of order
 * lines.
 */
package com.lib.jiabao_w.modules.weigh

import cn.com.zenvifen.httpclient.network.model.DefaultResponse

class ResourceDetailBO(val response: DefaultResponse) {
    val totalPrice: String get() {
        return response.data.order_info.total_pay
    }

    val totalWeight: String get() {
        // A null total_weight comes back as a single space, so a text view keeps its height.
        return response.data.order_info.total_weight ?: " "
    }

    val totalNumber: String get() {
        return response.data.order_info.order_num.toString() ?: " "
    }

    val detailList: List<DefaultResponse.DataBean.OrderListBean> get() {
        val detailList = mutableListOf<DefaultResponse.DataBean.OrderListBean>()
        // An empty order_list gives a new empty list; otherwise the response's own list is
        // returned, not a copy.
        if (response.data.order_list.isEmpty()) {
            return detailList
        }
        return response.data.order_list
    }
}
