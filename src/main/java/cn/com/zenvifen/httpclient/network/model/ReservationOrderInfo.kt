/*
 * Holds one reservation order as Gson reads it from JSON, with each property bound to its exact
 * key by @SerializedName, including the snake_case item_count. Distance, weight, totalAmount and
 * item_count stay strings as received and are not parsed as numbers.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson can build
 * the object with it, leaving any absent key at its default: an empty string, or an empty list for
 * categoryList, the only nullable property.
 */
data class ReservationOrderInfo(
    @SerializedName("address")
    var address: String = "",
    @SerializedName("arriveStatus")
    var arriveStatus: String = "",
    @SerializedName("categoryList")
    var categoryList: List<CategoryList>? = mutableListOf(),
    @SerializedName("categoryName")
    var categoryName: String = "",
    @SerializedName("distance")
    var distance: String = "",
    @SerializedName("item_count")
    var item_count: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("isElevator")
    var isElevator: String = "",
    @SerializedName("serial")
    var serial: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("isElevatorLable")
    var isElevatorLable: String = "",
    @SerializedName("customerId")
    var customerId: String = "",
    @SerializedName("telephone")
    var telephone: String = "",
    @SerializedName("totalAmount")
    var totalAmount: String = "",
    @SerializedName("userName")
    var userName: String = "",
    @SerializedName("visitingDay")
    var visitingDay: String = "",
    @SerializedName("visitingPeriod")
    var visitingPeriod: String = "",
    @SerializedName("weight")
    var weight: String = ""
)
