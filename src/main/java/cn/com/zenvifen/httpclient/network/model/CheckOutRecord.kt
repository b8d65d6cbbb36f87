/*
 * One row of a CheckOutData list, keyed by id, with its date, amounts and profit all carried as
 * nullable strings straight from the JSON.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class CheckOutRecord(

	@field:SerializedName("date")
	var date: String?,

	@field:SerializedName("id")
	var id: String?,

	@field:SerializedName("income_amount")
	var incomeAmount: String?,

	@field:SerializedName("pay_amount")
	var payAmount: String?,

	@field:SerializedName("profit")
	var profit: String?
)
