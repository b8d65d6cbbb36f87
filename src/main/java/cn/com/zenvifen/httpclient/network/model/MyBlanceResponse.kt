/*
 * Gson model of the balance reply; the amounts and both flags arrive as strings.
 */
package cn.com.zenvifen.httpclient.network.model

/** Balance of the collector. */
data class MyBlanceResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var balance: String, var expense: String, var income: String, var is_bank: String,
                        var open_withdrawal: String)
}
