/*
 * One reservation action read from JSON; open has no @SerializedName, so Gson matches it by field
 * name and it defaults to false.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReserveActionData(
    @SerializedName("serial")
    var serial: String? = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("content")
    var content: String? = "",
    var open: Boolean = false
)
