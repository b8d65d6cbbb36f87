/*
 * Holds one recycling order as Gson reads it from JSON. Each property is bound by @SerializedName
 * to the key of the same name. Every value, amounts and weights included, arrives as a nullable
 * String.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null, so callers must check values before use.
 */
data class RecycleAsstOrderInfo(
    /** 支付金额 */
    @SerializedName("actualAmount")
    var actualAmount: String?,
    /** 实际回收重量 */
    @SerializedName("actualWeight")
    var actualWeight: String?,
    /** 小区名称 */
    @SerializedName("block")
    var block: String?,
    /** 创建时间 */
    @SerializedName("createdAt")
    var createdAt: String?,
    /** 支付流水号 */
    @SerializedName("paySerial")
    var paySerial: String?,
    /** 编号 */
    @SerializedName("serial")
    var serial: String?,
    /** 订单状态 */
    @SerializedName("status")
    var status: String?,
    /** 客户名称 */
    @SerializedName("customerName")
    var customerName: String?,
    /** 图标 */
    @SerializedName("icon")
    var icon: String?,
    /** 数量 */
    @SerializedName("number")
    var number: String?
)
