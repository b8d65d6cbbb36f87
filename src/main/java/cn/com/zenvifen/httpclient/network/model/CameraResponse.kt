/*
 * Reply holding one CameraData plus a resultCode.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so check data before reading it.
 */
data class CameraResponse(
    @SerializedName("data")
    var data: CameraData?,
    @SerializedName("resultCode")
    var resultCode: Int?
): BaseResponse()
