/*
 * Gson model of the appointment-order list: the BaseResponse envelope plus data.list, one entry
 * per pickup order with contact, address, visit slot and status.
 */
package cn.com.zenvifen.httpclient.network.model

/** Appointment (door-to-door pickup) orders. */
data class AppointMentListResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var address: String, var block_name: String, var contact: String, var count: String,
                            var scrap: List<ScrapBean>, var status: Int, var telephone: String, var visiting_day: String,
                            var visiting_period: String) {
            /**
             * Each scrap entry holds just the waste kind's second_name.
             */
            data class ScrapBean(var second_name: String)
        }
    }
}
