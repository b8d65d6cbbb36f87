/*
 * Groups cleared orders for one contact. It holds the contact's name, phone, address and
 * block_name, a list of ClearedOrderDetail rows, and money and weight totals kept as strings.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ClearedOrderInfo(
    @SerializedName("address")
    var address: String?,
    @SerializedName("list")
    var list: MutableList<ClearedOrderDetail>?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("block_name")
    var block_name: String?,
    @SerializedName("total_money")
    var totalMoney: String?,
    @SerializedName("total_weight")
    var totalWeight: String?
) : BaseResponse()
