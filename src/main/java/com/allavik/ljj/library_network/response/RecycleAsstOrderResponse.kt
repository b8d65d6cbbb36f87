/*
 * Gson-mapped recycling order response: a nullable CategoryInfo list plus order, customer and
 * totals fields, kept as strings. Implementing java.io.Serializable lets whole instances go
 * through Java serialization.
 */
package com.allavik.ljj.library_network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var, so a key missing from the JSON stays null. Callers must
 * null-check each one, and they must parse totalMoney and totalWeight before doing any arithmetic
 * on them.
 */
data class RecycleAsstOrderResponse(
        @SerializedName("list")
        var list: List<CategoryInfo>?,
        @SerializedName("phone")
        var phone: String?,
        @SerializedName("totalMoney")
        var totalMoney: String?,
        @SerializedName("totalWeight")
        var totalWeight: String?,
        @SerializedName("address")
        var address: String?,
        @SerializedName("customerName")
        var customerName: String?,
        @SerializedName("customerPhone")
        var customerPhone: String?,
        @SerializedName("serial")
        var serial: String?,
        @SerializedName("recyclingName")
        var recyclingName: String?
) : Serializable
