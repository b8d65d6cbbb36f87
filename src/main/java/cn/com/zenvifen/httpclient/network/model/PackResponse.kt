/*
 * Wraps one PackData and the JSON error_code as a BaseResponse subtype.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class PackResponse(

    @SerializedName("data")
    var data: PackData?,

    @SerializedName("error_code")
    var errorCode: Int?
) : BaseResponse()
