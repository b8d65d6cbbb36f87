/*
 * Gson model of waste categories: data.list holds each category's id and name, with its kinds as
 * children.
 */
package cn.com.zenvifen.httpclient.network.model

/** Waste categories (list) with their kinds (children) and prices. */
data class CategoryWasteListResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var id: String, var name: String, var children: List<ChildrenBean>) {
            /**
             * Prices and weight are kept as the strings the server sends.
             */
            data class ChildrenBean(var id: String, var guidance_price: String, var icon: String, var name: String, var price: String,
                                    var sorting_default_price: String, var weight: String)
        }
    }
}
