/*
 * Gson model of one appointment order: the BaseResponse envelope, then data with serial, contact,
 * visit day and period, status and amount.
 */
package cn.com.zenvifen.httpclient.network.model

/** One appointment order with its waste items (scrap_info). */
data class AppointOrderDetailsResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var address: String, var amount: String, var comment: String, var contact: String, var count: String,
                        var created_at: String, var scrap_info: List<ScrapInfoBean>, var serial: String, var status: Int,
                        var telephone: String, var visiting_day: String, var visiting_period: String) {
        /**
         * One entry per waste item, with its price and count kept as server strings.
         */
        data class ScrapInfoBean(var first_name: String, var icon: String, var num: String, var price: String, var second_name: String)
    }
}
