/*
 * Holds one page of withdrawal accounts, with the current page, total count and page count, on top
 * of BaseResponse.
 */
package com.lib.jiabao_w.data.response

import cn.com.zenvifen.httpclient.network.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class WithdrawAccountResponse(
    @SerializedName("currPage")
    val currPage: Int,
    @SerializedName("data")
    val data: AccountList,
    @SerializedName("total")
    val total: Int,
    @SerializedName("totalPage")
    val totalPage: Int
): BaseResponse()
