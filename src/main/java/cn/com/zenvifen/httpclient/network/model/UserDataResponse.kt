/*
 * Gson model of the logged-in collector's profile: name, avatar, balance, role, face-check fields,
 * invite code and status.
 */
package cn.com.zenvifen.httpclient.network.model

/** The logged-in collector (/recycling/user/information). */
data class UserDataResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var avatar: String, var balance: String, var face_authentication: String, var invited_code: String,
                        var name: String, var recycling_role: String, var status: Int)
}
