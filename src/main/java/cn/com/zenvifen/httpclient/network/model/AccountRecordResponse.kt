package cn.com.zenvifen.httpclient.network.model

/** Paged account records (balance changes) of the collector. */
data class AccountRecordResponse(var data: DataBean, var totalPage: Int) : BaseResponse() {
    /**
     * One page of records; totalPage sits on the outer response, not in DataBean.
     */
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var balance: String, var created_at: String, var deal_amount: String, var type_name: String)
    }
}
