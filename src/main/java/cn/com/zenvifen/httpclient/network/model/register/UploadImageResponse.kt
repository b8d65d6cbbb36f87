package cn.com.zenvifen.httpclient.network.model.register

import cn.com.zenvifen.httpclient.network.model.BaseResponse

/** url of the uploaded image. */
data class UploadImageResponse(var data: DataBean) : BaseResponse() {
    /**
     * url is non-null in type, but Gson leaves it null when the key is missing.
     */
    data class DataBean(var url: String)
}
