/*
 * Holds one page of order summaries with paging numbers for a list request.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key total_page maps to totalPage, and total stays a string while page is an Int.
 */
data class RecycleAsstOrderData (
        @SerializedName("list") var list: List<RecycleAsstOrderInfo>?,
        @SerializedName("page") var page: Int?,
        @SerializedName("total") var total: String?,
        @SerializedName("total_page") var totalPage: Int?
)
