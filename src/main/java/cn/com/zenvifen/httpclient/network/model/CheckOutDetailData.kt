/*
 * Gson-parsed result for one date: a list of Detail entries and a total profit kept as a string.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class CheckOutDetailData(

	@field:SerializedName("date")
	var date: String?,

	@field:SerializedName("detail")
	var detail: List<Detail>?,

	@field:SerializedName("total_profit")
	var totalProfit: String?
)
