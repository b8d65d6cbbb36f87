package cn.com.zenvifen.httpclient.network.model

/** Sorting orders; type is set by the presenters to pick a row layout. */
data class SortOrderListResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        /**
         * category_name is a list of names and status is a String; type stays 0 until a presenter
         * sets it.
         */
        data class ListBean(var actual_weight: String, var category_name: List<String>, var created_at: String,
                            var parent_category_name: String, var pay_amount: String, var price: String, var serial: String,
                            var sorting_name: String, var status: String, var total_weight: String, var type: Int,
                            var visiting_day: String)
    }
}
