/*
 * Holds one record parsed by Gson, mapping snake_case JSON keys onto camelCase properties.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so amounts, weights, profit and times stay as unparsed text
 * and may be null.
 */
data class Detail(
        @SerializedName("block_name")
        var blockName: String?,
        @SerializedName("end_time")
        var endTime: String?,
        @SerializedName("income_amount")
        var incomeAmount: String?,
        @SerializedName("income_weight")
        var incomeWeight: String?,
        @SerializedName("pay_amount")
        var payAmount: String?,
        @SerializedName("pay_weight")
        var payWeight: String?,
        @SerializedName("profit")
        var profit: String?,
        @SerializedName("start_time")
        var startTime: String?
)
