package cn.com.zenvifen.httpclient.network.model

/** The withdrawal accounts (platforms) of the collector. */
data class WithDrawTypeListResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        /**
         * Each item is one account; number is a String, so leading zeros survive.
         */
        data class ListBean(var platform: String, var id: String, var number: String)
    }
}
