/*
 * Groups SortingCar entries under one recycling record, alongside its name, recycling_id and
 * fictitious_num string keys.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class SortingCarData(
    @SerializedName("fictitious_num") val fictitiousNum: String,
    @SerializedName("list") val list: List<SortingCar>,
    @SerializedName("name") val name: String,
    @SerializedName("recycling_id") val recyclingId: String
)
