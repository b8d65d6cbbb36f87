package cn.com.zenvifen.httpclient.network.model

/** Recycling orders of the collector; type is set by the presenters to pick a row layout. */
data class RecyclingOrderResponse(var data: DataBean) : BaseResponse() {
    /**
     * total_page sits inside DataBean here, while other paged responses carry totalPage outside
     * it.
     */
    data class DataBean(var list: List<ListBean>, var total_page: Int) {
        /**
         * type is set by a presenter; until then Gson leaves it 0 when the server sends no such
         * key.
         */
        data class ListBean(var actual_amount: String, var address: String, var block_name: String, var contact: String,
                            var created_at: String, var customer_name: String, var customer_phone: String, var icon: String,
                            var recycling_phone: String, var round: String, var scraps: List<String>, var scraps_count: String,
                            var second_name: String, var serial: String, var status: Int, var telephone: String,
                            var type: Int, var visiting_day: String, var visiting_period: String)
    }
}
