/*
 * Response type whose JSON key data maps to a nullable StationDetailData, on top of BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StationDetailResponse(
    @SerializedName("data")
    var data: StationDetailData?
) : BaseResponse(), Serializable
