/*
 * Gson reply extending BaseResponse whose data key holds one SortingCarData object.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class SortingCarResponse(
    @SerializedName("data") val data: SortingCarData
): BaseResponse()
