/*
 * Gson model of a paged reply that holds two lists at once: stations near the collector and the
 * collector's sorting orders, with totalPage for paging.
 */
package cn.com.zenvifen.httpclient.network.model

/** Stations (list) and sorting orders (serial) near the collector. */
data class BrokeListResponse(var data: DataBean, var totalPage: Int) : BaseResponse() {
    data class DataBean(var list: List<ListBean>, var serial: List<SerialBean>) {
        /**
         * Only block, distance and status are nullable, so callers must null-check these three.
         */
        data class ListBean(var id: String, var name: String, var address: String, var click: String,
                            var block: String? = null, var distance: String? = null, var status: String? = null)
        data class SerialBean(var actual_weight: String, var amount: String, var icon: String, var serial: String,
                              var sorting_company: String, var time: String, var waste_name: String)
    }
}
