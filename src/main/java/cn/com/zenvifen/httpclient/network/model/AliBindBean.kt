package cn.com.zenvifen.httpclient.network.model

/** paramsStr is the signed authorisation string handed to the Alipay SDK. */
data class AliBindBean(var data: DataBean) : BaseResponse() {
    /**
     * Passed on unchanged; any change to the string breaks its signature.
     */
    data class DataBean(var paramsStr: String)
}
