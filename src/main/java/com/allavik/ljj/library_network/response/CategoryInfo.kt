package com.allavik.ljj.library_network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One weighed category of a recycling-assistant order, as its label is printed: number, category
 * name, weight, the customer's name and phone, and the time. Every field may be null.
 */
data class CategoryInfo(
        @SerializedName("number")
        var number: String?,
        @SerializedName("secondName")
        var secondName: String?,
        @SerializedName("weight")
        var weight: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("phone")
        var phone: String?,
        @SerializedName("time")
        var time: String?
) : Serializable
