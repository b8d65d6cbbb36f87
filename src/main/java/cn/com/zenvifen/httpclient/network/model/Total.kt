/*
 * Carries totals for all items and for packaged items, with counts and weights kept as the
 * nullable strings Gson reads; it is Serializable, so Java serialization can write it whole.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Total(
        @SerializedName("all_no_packaged")
        var allNoPackaged: String?,
        @SerializedName("all_weight")
        var allWeight: String?,
        @SerializedName("packaged_all_count")
        var packagedAllCount: String?,
        @SerializedName("packaged_all_weight")
        var packagedAllWeight: String?
) : Serializable
