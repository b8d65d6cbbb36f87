/*
 * Wraps one page of orders, with the total count as text and the number of pages as an integer.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("list")
    val list: List<Order> = ArrayList(),
    @SerializedName("total")
    val total: String,
    @SerializedName("total_page")
    val totalPage: Int
)
