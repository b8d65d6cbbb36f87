/*
 * Gson model for lists of sorting centres or waste categories; each entry has an address, a
 * distance, a category price list and selectable children.
 */
package cn.com.zenvifen.httpclient.network.model

/** Sorting centres or waste categories, each with its kinds (children). */
data class SortingListResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var address: String, var category: List<CategoryBean>, var children: List<ChildrenBean>, var distance: String,
                            var name: String, var num_name: String, var type_code: String? = null) {
            data class CategoryBean(var icon: String, var name: String, var price: String)
            /**
             * isSelected marks a child the user picked; Serializable lets a child be put in an
             * Intent or Bundle.
             */
            data class ChildrenBean(var id: String, var isSelected: Boolean, var name: String, var own_id: String, var price: String,
                                    var type_code: String) : java.io.Serializable
        }
    }
}
