/*
 * Holds one time slot that Gson reads from JSON: an id, a weekday, and start and end times, all as
 * nullable strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * The selected flag has no SerializedName, so Gson matches it by the key selected; it starts as
 * false when the constructor is used.
 */
data class Time(
        @SerializedName("end_time")
        var endTime: String?,
        @SerializedName("id")
        var id: String?,
        @SerializedName("start_time")
        var startTime: String?,
        @SerializedName("weekday")
        var weekday: String?,
        var selected: Boolean = false
)
