/*
 * Gson fills these three nullable fields from a bill-detail reply, and any key missing from the
 * JSON leaves its field null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class BillDetailResponse(
    @SerializedName("data")
    var data: BillDetail?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("timestamp")
    var timestamp: String?
) : BaseResponse()
