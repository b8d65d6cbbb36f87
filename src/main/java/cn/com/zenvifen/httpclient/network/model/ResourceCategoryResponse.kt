/*
 * Gson model of a resource category reply carrying the current page number and CategoryData
 * payload.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ResourceCategoryResponse(
    @SerializedName("currPage")
    val currPage: Int,
    @SerializedName("data")
    val `data`: CategoryData
): BaseResponse()
