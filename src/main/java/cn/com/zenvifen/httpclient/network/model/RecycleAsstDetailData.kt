/*
 * Holds the detail of one recycling order: customer and recycler contacts, address, payment data,
 * timestamps and its category lines in orderList. It is Serializable, and orderList holds
 * RecycleAsstCategoryInfo items, which are Serializable too.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable and has no default, so a key missing from the JSON leaves its
 * property null; callers must null-check each one, orderList included.
 */
data class RecycleAsstDetailData(
        @SerializedName("actualAmount") var actualAmount: String?,
        @SerializedName("actualWeight") var actualWeight: String?,
        @SerializedName("address") var address: String?,
        @SerializedName("block") var block: String?,
        @SerializedName("createdAt") var createdAt: String?,
        @SerializedName("customerName") var customerName: String?,
        @SerializedName("customerPhone") var customerPhone: String?,
        @SerializedName("orderList") var orderList: List<RecycleAsstCategoryInfo>?,
        @SerializedName("paySerial") var paySerial: String?,
        @SerializedName("recyclingName") var recyclingName: String?,
        @SerializedName("recyclingPhone") var recyclingPhone: String?,
        @SerializedName("serial") var serial: String?,
        @SerializedName("payType") var payType: String?,
        @SerializedName("status") var status: String?,
        @SerializedName("updatedAt") var updatedAt: String?,
        @SerializedName("number") var number: String?
) : Serializable {
}
