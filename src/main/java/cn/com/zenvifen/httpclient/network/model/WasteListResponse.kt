/*
 * Gson model of the collector's waste orders: each entry has serial, block, customer name and
 * phone, waste kind and icon, weight, amount and time.
 */
package cn.com.zenvifen.httpclient.network.model

/** Waste orders of the collector. */
data class WasteListResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var actual_amount: String, var block: String, var created_at: String, var customer_nickname: String,
                            var customer_phone: String, var icon: String, var second_name: String, var serial: String,
                            var weight: String)
    }
}
