/*
 * Holds one order as Gson reads it from JSON, with each property bound to a snake_case key by
 * SerializedName. All values stay as text, including prices, weights and timestamps, so callers
 * must parse them.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor. An absent key then
 * leaves an empty string, or "0" for payType, while a JSON null still yields null.
 */
data class Order(
    @SerializedName("car_number")
    val carNumber: String? = "",
    @SerializedName("cate_name")
    val cateName: String? = "",
    @SerializedName("fictitious_num")
    val fictitiousNum: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("sortname")
    val sortname: String? = "",
    @SerializedName("total_price")
    val totalPrice: String? = "",
    @SerializedName("updated_at")
    val updatedAt: String? = "",
    @SerializedName("actual_weight")
    val actualWeight: String? = "",
    @SerializedName("category_name")
    val categoryName: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("parent_category_name")
    val parentCategoryName: String? = "",
    @SerializedName("pay_amount")
    val payAmount: String? = "",
    @SerializedName("price")
    val price: String? = "",
    @SerializedName("serial")
    val serial: String? = "",
    @SerializedName("sorting_name")
    val sortingName: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("total_weight")
    val totalWeight: String? = "",
    @SerializedName("weight")
    val weight: String? = "",
    @SerializedName("pay_type")
    val payType: String? = "0",
    @SerializedName("impurity_weight")
    val impurityWeight: String? = ""
)
