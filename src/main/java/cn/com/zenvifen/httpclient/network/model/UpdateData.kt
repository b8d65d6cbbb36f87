/*
 * Describes an app update as Gson reads it: a numeric code, a description, a force value held as a
 * string, a url and a version name.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class UpdateData(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("desc")
        var desc: String?,
        @SerializedName("force")
        var force: String?,
        @SerializedName("url")
        var url: String?,
        @SerializedName("versionName")
        var versionName: String?
)
