package cn.com.zenvifen.httpclient.network.model

/** The scale device bound to a block. */
data class DeviceResponse(var data: DataBean) : BaseResponse() {
    /**
     * Property names are the JSON keys, so the mixed blockId and device_num must stay as they are.
     */
    data class DataBean(var block: String, var blockId: String, var device_num: String, var id: String)
}
