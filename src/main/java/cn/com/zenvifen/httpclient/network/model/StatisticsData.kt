/*
 * Carries a nullable Point list and a nullable Total, read from the JSON keys list and total.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StatisticsData(
    @SerializedName("list")
    var list: List<Point>?,
    @SerializedName("total")
    var total: Total?
) : Serializable
