/*
 * Gson models for clearing-order replies, nested in ClearingOrderResponse, which only groups them
 * and has no members of its own. ClearingDetailResponse carries ClearingDetailData, which holds
 * two Child lists, the totals and one Total object. Each Child embeds a ScrapInfo.
 * ConfirmOperationResponse carries SuborderOperationData and a timestamp. Weights, prices and
 * amounts are kept as String, so callers must parse them before doing any arithmetic.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 清运订单
 */
class ClearingOrderResponse {
    /**
     * The detail payload sits under the JSON key "data". Any other fields come from BaseResponse.
     */
    data class ClearingDetailResponse(@SerializedName("data") val data: ClearingDetailData) : BaseResponse()

    /**
     * Both list and orderList hold the same Child type. The order total is an Int, while every
     * weight and money total is a String.
     */
    data class ClearingDetailData(
            @SerializedName("fictitious_num") val fictitiousNum: String,// 虚拟工号
            @SerializedName("list") val list: ArrayList<Child>,
            @SerializedName("order_list") val orderList: ArrayList<Child>,
            @SerializedName("total_price") val totalPrice: String,// 总价
            @SerializedName("total_weight") val totalWeight: String,// 总重量
            @SerializedName("total_amount") val total_amount: String,
            @SerializedName("sorting_id") val sortingId: String,// 处理中心
            @SerializedName("sort_name") val sortName: String,// 处理中心名称
            @SerializedName("button_total") val buttonTotal: String,
            @SerializedName("total") val total: Total,
            @SerializedName("order_count") val orderCount: Int
    )

    /**
     * The only mutable field is isSelected, so it can be toggled after parsing. It has no
     * SerializedName, so Gson fills it only from a JSON key spelled exactly "isSelected".
     */
    data class Child(
            @SerializedName("category_id") val categoryId: String,// 物品分类的id
            @SerializedName("category_name") val categoryName: String,// 物品分类名称
            @SerializedName("name") val name: String,
            @SerializedName("id") val id: String,
            @SerializedName("weight") val weight: String,
            @SerializedName("order_price") val orderPrice: String,
            @SerializedName("price") val price: String,// 物品的回收价
            @SerializedName("order_weight") val orderWeight: String,
            @SerializedName("first_name") val first_name: String,
            @SerializedName("second_name") val second_name: String,
            @SerializedName("amount") val amount: String,// 总金额
            @SerializedName("recycling_id") val recyclingId: String,
            @SerializedName("serial") val serial: String,
            @SerializedName("scrap_info") val scrap_info: ScrapInfo,
            @SerializedName("button_weight") val buttonWeight: String,
            @SerializedName("center_weight") val center_weight: String,
            var isSelected: Boolean = false)
    /**
     * The key "estimated_Amount" has a capital A. Gson matches keys exactly, so its case must stay
     * as it is.
     */
    data class Total(
            @SerializedName("total_weight") val total_weight: String,
            @SerializedName("estimated_Amount") val estimated_Amount: String
    )

    data class ScrapInfo(
            @SerializedName("second_name") val second_name: String,
            @SerializedName("amount") val amount: String,
            @SerializedName("weight") val weight: String,
            @SerializedName("price") val price: String
    )
    /**
     * The timestamp is a sibling of data at the top level of the reply, not part of
     * SuborderOperationData.
     */
    data class ConfirmOperationResponse(@SerializedName("data") val data: SuborderOperationData,
                                        @SerializedName("timestamp") val timestamp: String) : BaseResponse()

    //订单操作返回的数据
    data class SuborderOperationData(@SerializedName("fictitious_num") val fictitiousNum: String,//虚拟工号
                                     @SerializedName("message") val message: String,//描述信息
                                     @SerializedName("transport_code") val transportCode: String,
                                     @SerializedName("serial") val serial: String,
                                     @SerializedName("status") val status: String,//订单状态
                                     @SerializedName("state") val state: String
    )
}
