/*
 * Gson envelope for a reservation order list reply, with nullable data, message and timestamp,
 * extending BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReservationOrderListResponse(
    @SerializedName("data")
    var `data`: ReservationOrderData?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("timestamp")
    var timestamp: String?
): BaseResponse()
