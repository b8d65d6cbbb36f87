/*
 * Holds one goods record as parsed from JSON with Gson, where each SerializedName annotation binds
 * a snake_case key to a camelCase property. Every value except the two image lists is kept as a
 * String, including prices, weights and timestamps, so callers must convert them before doing
 * arithmetic or comparisons.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * The empty-string defaults take effect only when Kotlin code calls the constructor. firstImage
 * and secondImage have no default and are nullable, so each constructor call must pass them.
 * firstImage holds untyped elements, while secondImage holds strings.
 */
data class GoodsDetail(
    @SerializedName("actual_amount")
    var actualAmount: String = "",
    @SerializedName("actual_money")
    var actualMoney: String = "",
    @SerializedName("category_name")
    var categoryName: String = "",
    @SerializedName("created_at")
    var createdAt: String = "",
    @SerializedName("created_name")
    var createdName: String = "",
    @SerializedName("difference_element")
    var differenceElement: String = "",
    @SerializedName("difference_money")
    var differenceMoney: String = "",
    @SerializedName("difference_price")
    var differencePrice: String = "",
    @SerializedName("difference_weight")
    var differenceWeight: String = "",
    @SerializedName("first_image")
    var firstImage: List<Any>?,
    @SerializedName("impurity_weight")
    var impurityWeight: String = "",
    @SerializedName("old_category")
    var oldCategory: String = "",
    @SerializedName("old_money")
    var oldMoney: String = "",
    @SerializedName("old_price")
    var oldPrice: String = "",
    @SerializedName("old_total")
    var oldTotal: String = "",
    @SerializedName("old_weight")
    var oldWeight: String = "",
    @SerializedName("package_code")
    var packageCode: String = "",
    @SerializedName("payment_num")
    var paymentNum: String = "",
    @SerializedName("price")
    var price: String = "",
    @SerializedName("second_image")
    var secondImage: List<String>?,
    @SerializedName("serial")
    var serial: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("username")
    var username: String = "",
    @SerializedName("weight_amount")
    var weightAmount: String = "",
    @SerializedName("updated_at")
    var updatedAt: String = ""
)
