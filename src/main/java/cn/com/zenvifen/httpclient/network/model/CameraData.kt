/*
 * Gson-mapped item record with ids, names, icon, price, recycle category and an integer
 * rubbish_score.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so an absent JSON key leaves null; price stays text
 * and must be parsed before arithmetic.
 */
data class CameraData(
    @SerializedName("category_id")
    var categoryId: String?,
    @SerializedName("first_name")
    var firstName: String?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("mapping_name")
    var mappingName: String?,
    @SerializedName("price")
    var price: String?,
    @SerializedName("recycle_category")
    var recycleCategory: String?,
    @SerializedName("rubbish_score")
    var rubbishScore: Int?,
    @SerializedName("second_name")
    var secondName: String?
)
