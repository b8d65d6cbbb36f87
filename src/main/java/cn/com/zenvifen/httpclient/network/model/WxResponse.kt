/*
 * Maps the JSON fields of a token exchange reply onto Kotlin properties by Gson's SerializedName
 * names, extending BaseResponse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class WxResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("openid")
    val openid: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("unionid")
    val unionid: String
) : BaseResponse()
