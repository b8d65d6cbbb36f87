/*
 * Paged bill reply whose data field holds one BillInfoDta.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are nullable, so callers check each one before use.
 */
data class BillRecordResponse(
    @SerializedName("currPage")
    var currPage: Int?,
    @SerializedName("data")
    var data: BillInfoDta?,
    @SerializedName("total")
    var total: Int?,
    @SerializedName("totalPage")
    var totalPage: Int?
) : BaseResponse(), Serializable
