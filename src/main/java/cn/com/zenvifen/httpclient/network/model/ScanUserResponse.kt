package cn.com.zenvifen.httpclient.network.model

import java.io.Serializable

/** The user behind a scanned QR code; data is handed to the next screen in an Intent. */
data class ScanUserResponse(var data: DataBean) : BaseResponse() {
    /**
     * Serializable so it can go into an Intent; any new field must be Serializable too.
     */
    data class DataBean(var account: String, var id: String, var nickname: String, var phone: String, var status: Int) : Serializable
}
