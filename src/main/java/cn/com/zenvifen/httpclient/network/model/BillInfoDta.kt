/*
 * Gson-mapped bill summary: amount totals kept as strings, plus a list of BillInfo entries.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so absent JSON keys yield empty strings or an empty list.
 */
data class BillInfoDta(
    @SerializedName("expense")
    var expense: String = "",
    @SerializedName("income")
    var income: String = "",
    @SerializedName("total_amount")
    var totalAmount: String = "",
    @SerializedName("all_amount")
    var allAmount: String = "",
    @SerializedName("unliquidated")
    var unliquidated: String = "",
    @SerializedName("list")
    var list: List<BillInfo> = arrayListOf()
) : Serializable
