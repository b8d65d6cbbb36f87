/*
 * Gson model of payment parameters: the WeChat fields at the top level and again inside wx_data,
 * plus a url for pay flows that use one.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/** Payment parameters for the WeChat SDK (also nested as wx_data), or a pay url. */
data class WxPayResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var appid: String, var noncestr: String, @SerializedName("package") var packageX: String,
                        var partnerid: String, var prepayid: String, var sign: String, var timestamp: String, var url: String,
                        var wx_data: WxDataBean) {
        data class WxDataBean(var appid: String, var noncestr: String, @SerializedName("package") var packageX: String,
                              var partnerid: String, var prepayid: String, var sign: String, var timestamp: String)
    }
}
