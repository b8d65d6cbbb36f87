package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Description:预约详情
 * Usage: 预约上门回收
 */
data class ReserveOrderDetailData(


        /**
         * 上门回收地址
         */
        @SerializedName("address")
        var address: String = "",

        /**
         * 到场状态
         */
        @SerializedName("arriveStatus")
        var arriveStatus: String = "",
        /**
         * 到场时间
         */
        @SerializedName("arriveTime")
        var arriveTime: String = "",
        /**
         * 收回材料
         */
        @SerializedName("categoryList")
        var categoryList: List<OrderCategory> = mutableListOf(),
        /**
         * 小区ID
         */
        @SerializedName("blockId")
        var blockId: String = "",
        /**
         * 不能上门原因
         */
        @SerializedName("cancelReason")
        var cancelReason: String = "",
        /**
         * 分类名称
         */
        @SerializedName("categoryName")
        var categoryName: String = "",
        /**
         * 创建时间
         */
        @SerializedName("createdAt")
        var createdAt: String = "",
        /**
         * 楼层
         */
        @SerializedName("storey")
        var storey: String = "",
        /**
         * 楼层费标签
         */
        @SerializedName("storey_fee_label")
        var storeyFeeLabel: String = "",
        /**
         * 楼层费
         */
        @SerializedName("storeyFee")
        var storeyFee: String = "",
        /**
         * 预约单ID
         */
        @SerializedName("id")
        var id: String = "",
        /**
         * 回收物总数量
         */
        @SerializedName("itemCount")
        var itemCount: String = "",
        /**
         * 凭证图片
         */
        @SerializedName("image")
        var image: List<String> = mutableListOf(),
        /**
         * 有无电梯
         */
        @SerializedName("isElevator")
        var isElevator: String = "",
        /**
         * 有无电梯标签
         */
        @SerializedName("isElevatorLable")
        var isElevatorLable: String = "",
        /**
         * 付款时间
         */
        @SerializedName("payTime")
        var payTime: String = "",
        /**
         * 付款类型
         */
        @SerializedName("payType")
        var payType: String = "",
        /**
         * 未上门原因反馈
         */
        @SerializedName("reason")
        var reason: MutableList<String> = mutableListOf(),
        /**
         * 回收时间
         */
        @SerializedName("recoveryTime")
        var recoveryTime: String = "",
        /**
         * 用户留言
         */
        @SerializedName("remarks")
        var remarks: String = "",
        /**
         * 编号
         */
        @SerializedName("serial")
        var serial: String = "",
        /**
         * 订单状态
         */
        @SerializedName("status")
        var status: String = "",
        /**
         * 用户电话
         */
        @SerializedName("telephone")
        var telephone: String = "",
        /**
         * 总金额
         */
        @SerializedName("totalAmount")
        var totalAmount: String = "",
        /**
         * 用户id
         */
        @SerializedName("customerId")
        var customerId: String = "",
        @SerializedName("longitude")
        var longitude: String = "",
        @SerializedName("latitude")
        var latitude: String = "",
        /**
         * 用户昵称
         */
        @SerializedName("userName")
        var userName: String = "",
        /**
         * 上门日期
         */
        @SerializedName("visitingDay")
        var visitingDay: String = "",
        /**
         * 上门时段
         */
        @SerializedName("visitingPeriod")
        var visitingPeriod: String = "",
        /**
         * 收回废品总重量
         */
        @SerializedName("weight")
        var weight: String = ""
)
