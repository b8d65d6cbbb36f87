/*
 * Top-level package payload: a list of categories plus block, name, phone and address strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, and its nested PackageCategory and Package types are Serializable too, so the
 * whole tree can be serialized.
 */
data class PackageData(
    @SerializedName("list") var list: List<PackageCategory>,
    @SerializedName("block") var block: String = "",
    @SerializedName("blockId") var blockId: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("phone") var phone: String = "",
    @SerializedName("address") var address: String = ""
) : Serializable
