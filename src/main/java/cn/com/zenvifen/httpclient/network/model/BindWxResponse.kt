/*
 * Paged reply to the bind call, carrying a Debug object and page counters.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Entries of data stay as Any, so callers must cast each one.
 */
data class BindWxResponse(
    @SerializedName("currPage")
    val currPage: Int,
    @SerializedName("data")
    val data: List<Any>,
    @SerializedName("debug")
    val debug: Debug,
    @SerializedName("total")
    val total: Int,
    @SerializedName("totalPage")
    val totalPage: Int
):BaseResponse()
