/*
 * Gson maps the JSON keys data, message and timestamp onto nullable fields of this BaseResponse
 * subclass.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class PackStatusDetailResponse(
    @SerializedName("data") var data: PackStatusData?,
    @SerializedName("message") var message: String?,
    @SerializedName("timestamp") var timestamp: String?
) : BaseResponse() {

}
