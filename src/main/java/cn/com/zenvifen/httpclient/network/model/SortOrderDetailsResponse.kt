/*
 * Gson model of one sorting order: serial, status, flow and totals, plus nested driver and
 * sorting-centre contacts and a list of items.
 */
package cn.com.zenvifen.httpclient.network.model

/** One sorting order with its driver, sorting centre and items. */
data class SortOrderDetailsResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var actual_amount: String, var all_weight: String, var created_at: String, var driver_info: DriverInfoBean,
                        var flow: String, var scrap_info: List<ScrapInfoBean>, var serial: String, var sorting_info: SortingInfoBean,
                        var status: String, var visiting_day: String) {
        data class DriverInfoBean(var name: String, var phone: String)
        data class SortingInfoBean(var contacts: String, var name: String, var phone: String)
        /**
         * One line per category, with weight and total pay as strings.
         */
        data class ScrapInfoBean(var ico: String, var large_class: String, var total_pay: String, var weight_amount: String)
    }
}
