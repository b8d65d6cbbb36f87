/*
 * Paged Gson model of reserve time replies: currPage, total and totalPage are nullable Ints, so
 * absent keys stay null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReserveTimeResponse(
    @SerializedName("currPage")
     var currPage: Int?,
    @SerializedName("data")
     var `data`: ReserveTimeData?,
    @SerializedName("total")
    var total: Int?,
    @SerializedName("totalPage")
     var totalPage: Int?
):BaseResponse()
