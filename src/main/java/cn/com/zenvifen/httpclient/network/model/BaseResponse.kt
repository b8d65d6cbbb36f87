package cn.com.zenvifen.httpclient.network.model

/**
 * Envelope fields of every response: code 0 (legacy paths) or 200 (v2 paths) is success, msg is
 * the server's message.
 */
open class BaseResponse {
    var code: Int = 0
    var msg: String? = null
}
