/*
 * Maps one bill entry from snake_case JSON keys to camelCase properties for Gson decoding.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings, so dealAmount needs parsing before arithmetic, and a missing
 * key yields null.
 */
data class BillDetail(
    @SerializedName("category_name") var categoryName: String?,
    @SerializedName("created_at") var createdAt: String?,
    @SerializedName("deal_amount") var dealAmount: String?,
    @SerializedName("flow") var flow: String?,
    @SerializedName("package_code") var packageCode: String?,
    @SerializedName("serial") var serial: String?,
    @SerializedName("sort_name") var sortName: String?,
    @SerializedName("type") var type: String?
)
