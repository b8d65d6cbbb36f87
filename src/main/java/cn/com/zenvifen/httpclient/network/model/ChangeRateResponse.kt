package cn.com.zenvifen.httpclient.network.model

/**
 * Extends BaseResponse with a nullable ChangeRateInfo payload under data.
 */
data class ChangeRateResponse(var data: ChangeRateInfo?) : BaseResponse()
