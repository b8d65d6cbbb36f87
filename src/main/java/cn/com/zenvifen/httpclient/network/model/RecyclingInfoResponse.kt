package cn.com.zenvifen.httpclient.network.model

/** Public information of a collector (withdrawal screen). */
data class RecyclingInfoResponse(var data: DataBean) : BaseResponse() {
    /**
     * balance is a String as sent; parse it before comparing it with an amount.
     */
    data class DataBean(var balance: String, var nickname: String, var phone: String)
}
