/*
 * Gson fills these nullable fields from snake_case keys; serializing it also needs each GoodsChild
 * in detailList to be Serializable.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GoodsInfo(
    @SerializedName("detail_list")
    var detailList: List<GoodsChild>?,
    @SerializedName("first_name")
    var firstName: String?,
    @SerializedName("total_money")
    var totalMoney: String?
) : Serializable
