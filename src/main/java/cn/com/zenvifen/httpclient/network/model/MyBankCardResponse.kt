package cn.com.zenvifen.httpclient.network.model

import java.io.Serializable

/** The bank cards of the collector; a card is handed between screens in an Intent. */
data class MyBankCardResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        /**
         * Serializable so a card can go into an Intent; any new field must be Serializable too.
         */
        data class ListBean(var bank_icon: String, var bank_id: String, var bank_name: String, var bank_number: String, var id: String,
                            var isSelected: Boolean) : Serializable
    }
}
