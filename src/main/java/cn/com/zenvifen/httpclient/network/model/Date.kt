/*
 * Maps a JSON object with date and name strings and a time list, where both the list and its
 * entries may be null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class Date(
    @SerializedName("date")
    var date: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("time")
    var time: List<Time?>?
)
