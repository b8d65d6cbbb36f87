/*
 * One Gson-mapped item with price, icon, id, name and count; guidance_price is held as a String,
 * not a number.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LargeItem(
    @SerializedName("guidance_price")
    var guidancePrice: String = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("num")
    var num: Int = 0
) : Serializable
