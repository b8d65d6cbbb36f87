/*
 * Holds five required strings that Gson maps by the keys below, including snake_case wx_openid and
 * wx_unionid.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class POST(
    @SerializedName("appid")
    val appid: String,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("wx_openid")
    val wxOpenid: String,
    @SerializedName("wx_unionid")
    val wxUnionid: String
)
