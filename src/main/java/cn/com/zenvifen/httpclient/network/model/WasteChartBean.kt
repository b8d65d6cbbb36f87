package cn.com.zenvifen.httpclient.network.model

/** Weights by category for the chart of the recycling screen. */
data class WasteChartBean(var data: DataBean) : BaseResponse() {
    data class DataBean(var actual_num: String, var count: String, var list: List<ListBean>) {
        /**
         * Every parameter has a default, so Kotlin adds a no-arg constructor and a missing key
         * keeps its default.
         */
        data class ListBean(var parent_name: String = "", var weight: String = "")
    }
}
