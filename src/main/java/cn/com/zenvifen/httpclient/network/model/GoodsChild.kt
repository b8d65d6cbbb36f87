/*
 * Describes one goods entry parsed by Gson that also acts as a multi-type list item, whose item
 * type comes from optionType.
 */
package cn.com.zenvifen.httpclient.network.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Fields default to empty strings rather than null; packageCode is filled from the JSON key
 * qrCode.
 */
data class GoodsChild(
        @SerializedName("amount")
        var amount: String = "",
        @SerializedName("id")
        var id: String = "",
        @SerializedName("pack_time")
        var packTime: String = "",
        @SerializedName("first_name")
        var firstName: String = "",
        @SerializedName("qrCode")
        var packageCode: String = "",
        @SerializedName("showPackCode")
        var showPackCode: String = "",
        @SerializedName("price")
        var price: String = "",
        @SerializedName("second_name")
        var secondName: String = "",
        @SerializedName("type")
        var type: String = "",
        @SerializedName("weight")
        var weight: String = "",
        var optionType: Int = 3
) : MultiItemEntity,Serializable{
    override fun getItemType(): Int {
        return optionType
    }


    /**
     * Builds an entry with only firstName and price set, other strings empty and optionType 1, so
     * it reports item type 1 instead of the default 3.
     */
    constructor(firstName: String, price: String) : this("","","",firstName,"","",price,"","","",1)
}
