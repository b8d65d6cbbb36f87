/*
 * Gson fills one page of CheckOutRecord entries; total arrives as a string, while page and
 * totalPage are integers.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class CheckOutData(

	@field:SerializedName("list")
	var list: List<CheckOutRecord>?,

	@field:SerializedName("page")
	var page: Int?,

	@field:SerializedName("total")
	var total: String?,

	@field:SerializedName("total_page")
	var totalPage: Int?
)
