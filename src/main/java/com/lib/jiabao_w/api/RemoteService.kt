/*
 * Declares the Retrofit API. addWithdrawAccount sends the map entries as form-encoded fields in a
 * POST to the withdraw-type-add path, and suspends until the body is parsed into
 * WithdrawalAccountBindResponse.
 */
package com.lib.jiabao_w.api

import com.lib.jiabao_w.data.response.WithdrawalAccountBindResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RemoteService {

    /**
     * 添加提现账号
     */
    @FormUrlEncoded
    @POST("recycling/account/withdraw-type-add")
    suspend fun addWithdrawAccount(@FieldMap postRequest : HashMap<String,String>):WithdrawalAccountBindResponse

}
