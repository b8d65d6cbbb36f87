/*
 * Holds statistics figures from JSON, such as income, expense, sold weight and several totals.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each figure is a String that defaults to empty, so parse it before doing arithmetic.
 */
data class RStatisticsData(
		@SerializedName("expense") var expense : String = "",
		@SerializedName("income") var income : String = "",
		@SerializedName("sell_weight") var sellWeight : String = "",
		@SerializedName("total_money") var totalMoney : String = "",
		@SerializedName("total_weight") var totalWeight : String = "",
		@SerializedName("weight_all") var weightAll : String = ""
)
