/*
 * Gson model of the collector returned by login, register and the phone check; every field arrives
 * as a string except status.
 */
package cn.com.zenvifen.httpclient.network.model.register

import cn.com.zenvifen.httpclient.network.model.BaseResponse

/** The collector after login, register or the phone check (recycling_id is empty for an unknown phone). */
data class LoginResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var account: String, var address: String, var address_detail: String, var avatar: String,
                        var city: String, var district: String, var face_authentication: String, var face_recognition: String,
                        var gender: String, var id: String, @get:JvmName("getIs_answer") var is_answer: String,
                        var latitude: String, var longitude: String, var name: String, var pay_password: String,
                        var phone: String, var province: String, var recycling_id: String, var recycling_role: String,
                        var sorting_id: String, var status: Int, var street: String)
}
