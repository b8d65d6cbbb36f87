package cn.com.zenvifen.httpclient.network.model

/** Days with their free visiting periods. */
data class SortingPeriodResponse(var data: List<DataBean>) : BaseResponse() {
    /**
     * data is a JSON array of days, each with its periods as Strings.
     */
    data class DataBean(var day: String, var periods: List<String>)
}
