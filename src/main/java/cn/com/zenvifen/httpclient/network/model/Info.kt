/*
 * Gson fills these nullable fields from snake_case keys; the weight and count fields arrive as
 * strings, so callers must parse them and handle null or non-numeric values.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Info(
    @SerializedName("address")
    var address: String?,
    @SerializedName("block_name")
    var blockName: String?,
    @SerializedName("block_notpackaged_weight")
    var blockNotpackagedWeight: String?,
    @SerializedName("block_packaged_count")
    var blockPackagedCount: String?,
    @SerializedName("block_packaged_weight")
    var blockPackagedWeight: String?,
    @SerializedName("block_weight_all")
    var blockWeightAll: String?
) : Serializable
