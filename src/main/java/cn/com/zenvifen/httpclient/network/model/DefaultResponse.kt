/*
 * Gson model shared by many action endpoints: besides BaseResponse's code and msg it carries
 * message and success, plus a data object that each endpoint fills only in part.
 */
package cn.com.zenvifen.httpclient.network.model

/** The generic answer of most actions; data carries the fields some of them return. */
data class DefaultResponse(var data: DataBean, var message: String, var success: String) : BaseResponse() {
    /**
     * Fields an endpoint does not send stay at Gson's defaults: null objects and zero ints.
     */
    data class DataBean(var error_no: Int, var order_info: OrderInfoBean, var order_list: List<OrderListBean>,
                        var pay_password: Int, var quick_pay: String, var serial: String, var state: Int,
                        var url_token: String) {
        data class OrderInfoBean(var order_num: String, var total_pay: String, var total_weight: String)
        data class OrderListBean(var scrap_info: ScrapInfoBean, var serial: String, var second_id: String) {
            data class ScrapInfoBean(var amount: String, var ico: String, var price: String, var second_name: String,
                                     var type_code: String, var weight: String)
        }
    }
}
