/*
 * Package entry parsed by Gson that also serves as a multi-type adapter entity, with counts,
 * prices and weight kept as strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson leaves absent
 * keys at these defaults. Numeric values default to the text "0".
 */
data class Package(
    @SerializedName("cateId") var cateId: String = "",
    @SerializedName("cateName") var cateName: String = "",
    @SerializedName("firstId") var firstId: String = "",
    @SerializedName("packNum") var packNum: String = "0",
    @SerializedName("price") var price: String = "0",
    @SerializedName("totalAmount") var totalAmount: String = "0",
    @SerializedName("typeCode") var typeCode: String = "0",
    @SerializedName("weight") var weight: String = "0",


    @SerializedName("cateImage") var cateImage: String = "",
    var isSelect: Boolean = false,
    var type: Int = 3
) : Serializable, MultiItemEntity {


    /**
     * The adapter's view type comes from type, which is 3 unless it is changed.
     */
    override fun getItemType(): Int =
        type

}
