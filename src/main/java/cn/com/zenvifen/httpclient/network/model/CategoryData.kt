/*
 * Wraps a list of Category records together with the isAllowSet string from the same JSON object.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class CategoryData(
    @SerializedName("list")
    val list: MutableList<Category> = mutableListOf(),
    @SerializedName("isAllowSet")
    var isAllowSet: String = ""
)
