/*
 * Wraps UpdateData from the data key together with the paging fields currPage, total and
 * totalPage, on top of whatever BaseResponse holds.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
        @SerializedName("currPage")
        var currPage: Int?,
        @SerializedName("data")
        var data: UpdateData?,
        @SerializedName("total")
        var total: Int?,
        @SerializedName("totalPage")
        var totalPage: Int?
) : BaseResponse()
