/*
 * Maps the recycling warehouse API's JSON replies to Kotlin objects for Gson. Each nested class
 * stands for one JSON object, and each field is matched by its @SerializedName key rather than its
 * property name. A reply wraps a payload under "data" beside an "error_code", and that payload
 * nests orders, categories or totals. Gson fills the fields by reflection, so a missing key can
 * leave a non-null property null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no state and only groups the nested models under one name.
 */
class RecyclingWarehouseResponse {
    /**
     * The payload carries order info, the order list and Int totals.
     */
    data class WarehousingResponse(

        @SerializedName("data")
        val `data`: Data,

        @SerializedName("error_code")
        val errorCode: Int
    ) : BaseResponse()

    /**
     * Totals here are Int, while WarehouseDetailData sends its totals as String, so the same
     * quantity is handled differently for each reply.
     */
    data class Data(
        @SerializedName("order_info")
        val orderInfo: OrderInfo,

        @SerializedName("order_list")
        val orderList: List<WarehouseOrder>,

        @SerializedName("total_amount")
        val totalAmount: Int,

        @SerializedName("total_weight")
        val totalWeight: Int
    )

    data class OrderInfo(
        @SerializedName("order_num")
        val orderNum: Int
    )


    /**
     * One warehoused line, keyed by its serial string.
     */
    data class WarehouseOrder(
        @SerializedName("scrap_info")
        val scrapInfo: ScrapInfo,

        @SerializedName("serial")
        val serial: String
    )

    /**
     * Amount parses as a Double, but price and weight stay String, so any arithmetic on them needs
     * an explicit conversion.
     */
    data class ScrapInfo(
        @SerializedName("amount")
        val amount: Double,

        @SerializedName("first_name")
        val firstName: String,

        @SerializedName("price")
        val price: String,

        @SerializedName("second_name")
        val secondName: String,

        @SerializedName("weight")
        val weight: String
    )

    // 分类入库 入库数据
    data class CategoryWarehousingResponse(
        @SerializedName("data")
        val data: CategoryWarehousingData,
        @SerializedName("error_code")
        val errorCode: Int,
        @SerializedName("msg")
        val msg: String
    )

    // 入库单号
    data class CategoryWarehousingData(
        @SerializedName("serial")
        val serial: String
    )

    data class WarehouseDetailResponse(
        @SerializedName("data")
        val data: WarehouseDetailData,
        @SerializedName("error_code")
        val errorCode: Int
    ): BaseResponse()

    data class WarehouseDetailData(
        @SerializedName("list")
        val list: ArrayList<CategoryDetail>,
        @SerializedName("total_amount")
        val totalAmount: String,
        @SerializedName("total_weight")
        val totalWeight: String,
        @SerializedName("total_income")
        val totalIncome: String,
        @SerializedName("total")
        val total: TotalDetail
    )

    /**
     * Property names keep the JSON spelling, including the capital A in estimated_Amount.
     */
    data class TotalDetail(
        @SerializedName("total_weight")
        val total_weight: String,
        @SerializedName("estimated_Amount")
        val estimated_Amount: String
    )
    data class CategoryDetail(
        @SerializedName("amount")
        val amount: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("weight")
        val weight: String,
        @SerializedName("first_name")
        val first_name: String,
        @SerializedName("second_name")
        val second_name: String,
        @SerializedName("price")
        val price: String
    )

    /**
     * data is a plain JSON array of Category objects, not an object wrapper.
     */
    data class SortingStationCategoryResponse(
        @SerializedName("data")
        val data: ArrayList<Category>,
        @SerializedName("error_code")
        val errorCode: Int
    ) : BaseResponse()

    /**
     * Every field here, id included, is a String, unlike CategoryDetail, whose id is an Int.
     */
    data class Category(
        @SerializedName("icon")
        val icon: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("parent_id")
        val parentId: String,
        @SerializedName("sorting_id")
        val sortingId: String
    )
}
