package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * 查询已清零绑定用户实体类
 */
data class SubscriberData(
    @SerializedName("list")
    var list: MutableList<SubscriberInfo>?
)
