package cn.com.zenvifen.httpclient.network.model

/** Banks that a card can be added for. */
data class BankResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        /**
         * The types are non-null, yet Gson can still leave a missing field null.
         */
        data class ListBean(var icon: String, var id: String, var name: String)
    }
}
