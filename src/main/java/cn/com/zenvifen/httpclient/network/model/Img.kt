/*
 * All fields have defaults, so Gson keeps those defaults (empty strings, select false) for any
 * missing key.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Img(
    @SerializedName("img_id")
    var imgId: String = "",
    @SerializedName("img_path")
    var imgPath: String = "",
    var select: Boolean = false
) : Serializable
