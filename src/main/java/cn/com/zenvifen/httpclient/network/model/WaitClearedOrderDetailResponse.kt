/*
 * Response whose data key holds a ClearedOrderInfo and whose error_code is read as a nullable Int.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class WaitClearedOrderDetailResponse(
        @SerializedName("data")
        var data: ClearedOrderInfo?,
        @SerializedName("error_code")
        var errorCode: Int?
) : BaseResponse()
