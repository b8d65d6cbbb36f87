/*
 * Gson fills these nullable fields from their JSON keys; sharelink reads the share_link key, and
 * the times and money stay as strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class InvitationData(
    @SerializedName("banner")
    var banner: String?,
    @SerializedName("end_time")
    var endTime: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("money")
    var money: String?,
    @SerializedName("start_time")
    var startTime: String?,
    @SerializedName("share_link")
    var sharelink: String?
)
