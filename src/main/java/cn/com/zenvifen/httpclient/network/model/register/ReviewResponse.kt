package cn.com.zenvifen.httpclient.network.model.register

import cn.com.zenvifen.httpclient.network.model.BaseResponse

/** Review state of the collector's registration. */
data class ReviewResponse(var data: DataBean) : BaseResponse() {
    /**
     * Gson leaves status 0 when the key is missing.
     */
    data class DataBean(var status: Int)
}
