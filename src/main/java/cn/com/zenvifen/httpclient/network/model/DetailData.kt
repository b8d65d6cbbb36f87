/*
 * Pairs one Info object with a list of GoodsInfo entries, both nullable.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DetailData(
        @SerializedName("info")
        var info: Info?,
        @SerializedName("list")
        var list: List<GoodsInfo>?
) : Serializable
