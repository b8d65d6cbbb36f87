package cn.com.zenvifen.httpclient.network.model

/**
 * Envelope fields of every response: code 0 (legacy paths) or 200 (v2 paths) is success, msg is
 * the server's message. msg is typed non-null because callers pass it on as String, yet Gson
 * leaves it null when the server sends none.
 */
open class BaseResponse {
    /**
     * A body without code reads as 0, which the legacy paths count as success.
     */
    var code: Int = 0
    var msg: String = ""
}
