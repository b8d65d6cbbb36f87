package cn.com.zenvifen.httpclient.network.model

/** Training questions; my_key holds the answer the collector picked. */
data class QuestionResponse(var data: List<DataBean>) : BaseResponse() {
    /**
     * data is a JSON array here; answer holds the texts of the four options.
     */
    data class DataBean(var answer: AnswerBean, var ask: String, var my_key: String, var right_key: String) {
        data class AnswerBean(var a: String, var b: String, var c: String, var d: String)
    }
}
