/*
 * Holds one bill record that Gson reads from snake_case JSON keys. The record is Serializable, so
 * an instance can go through Java object serialization. Amounts, weights and prices are all kept
 * as strings, so any arithmetic must parse them first and handle empty text.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to an empty string, so Kotlin generates a no-argument constructor. Gson
 * then sets only the keys present in the JSON, and an absent key keeps its empty default. An
 * explicit JSON null can still leave a field null despite its non-null type.
 */
data class BillInfo(
    @SerializedName("block")
    var block: String = "",
    @SerializedName("category_name")
    var categoryName: String = "",
    @SerializedName("created_at")
    var createdAt: String = "",
    @SerializedName("created_name")
    var createdName: String = "",
    @SerializedName("deal_amount")
    var dealAmount: String = "",
    /**
     * 批次总金额
     */
    @SerializedName("total_amount")
    var totalAmount: String = "",
    @SerializedName("impurity_weight")
    var impurityWeight: String = "",
    @SerializedName("pay_type")
    var payType: String = "",
    @SerializedName("nickname")
    var nickname: String = "",
    /**
     * 用户名
     */
    @SerializedName("username")
    var username: String = "",
    /**
     * 客户流水号
     */
    @SerializedName("cr_serial")
    var crSerial: String = "",
    /**
     * 提现概率
     */
    @SerializedName("withdraw")
    var withdraw: String = "",
    /**
     * 系统单号
     */
    @SerializedName("serial")
    var serial: String = "",
    /**
     * 订单类型
     */
    @SerializedName("type")
    var type: String = "",
    @SerializedName("order_type")
    var order_type: String = "",
    /**
     * 套餐订单号
     */
    @SerializedName("package_code")
    var packageCode: String = "",
    /**
     * 处理单号
     */
    @SerializedName("payment_num")
    var paymentNum: String = "",
    /**
     * 废料类型
     */
    @SerializedName("type_name")
    var typeName: String = "",
    /**
     * 完成时间
     */
    @SerializedName("updated_at")
    var updatedAt: String = "",
    /**
     * 处理后重量
     */
    @SerializedName("weight")
    var weight: String = "",
    /**
     * 废料单价
     */
    @SerializedName("price")
    var price: String = ""
) : Serializable
