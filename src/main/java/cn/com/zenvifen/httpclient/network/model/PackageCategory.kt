/*
 * Groups parsed packages under one category with its id, parent name and image.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isSelect has no SerializedName and defaults to false.
 */
data class PackageCategory(
    @SerializedName("firstId") var firstId: String?,
    @SerializedName("packList") var packList: List<Package>?,
    @SerializedName("parentName") var parentName: String?,
    @SerializedName("cateImage") var cateImage: String = "",
    var isSelect: Boolean = false
) : Serializable
