/*
 * Gson model of a paged block search; each hit has an id and its address from province down to
 * block.
 */
package cn.com.zenvifen.httpclient.network.model

/** Blocks (villages) found for an address search. */
data class SearchVillageBean(var data: DataBean, var totalPage: Int) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var block: String, var city: String, var community: String, var district: String, var id: String,
                            var province: String, var street: String)
    }
}
