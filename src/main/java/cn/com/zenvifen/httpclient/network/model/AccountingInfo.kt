/*
 * Holds one accounting line item as read from or written to JSON by Gson, with every value kept as
 * a nullable String. Each @SerializedName fixes the JSON key, so a property can be renamed without
 * changing the wire format.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Quantities, prices and weights arrive as strings, so callers must parse them and handle null or
 * non-numeric text themselves. No parameter has a default.
 */
data class AccountingInfo(
        /**
         * 类别id
         */
        @SerializedName("cateId")
        var cateId: String?,

        /**
         * 类别名
         */
        @SerializedName("cateName")
        var cateName: String?,

        /**
         * 数量
         */
        @SerializedName("packNum")
        var packNum: String?,

        /**
         * 价格
         */
        @SerializedName("price")
        var price: String?,


        /**
         * 状态
         */
        @SerializedName("status")
        var status: String?,


        /**
         * 批次号
         */
        @SerializedName("batch")
        var batch: String?,

        /**
         * 总价
         */
        @SerializedName("totalAmount")
        var totalAmount: String?,

        /**
         * 重量
         */
        @SerializedName("weight")
        var weight: String?,

        /**
         * 类型代号
         */
        @SerializedName("typeCode")
        var typeCode: String?
)
