/*
 * Gson model of the message list: each entry has a title, content and creation time.
 */
package cn.com.zenvifen.httpclient.network.model

/** Messages sent to the collector. */
data class MessageCenterResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var content: String, var created_at: String, var title: String)
    }
}
