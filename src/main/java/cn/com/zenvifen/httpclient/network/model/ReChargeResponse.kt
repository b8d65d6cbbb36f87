package cn.com.zenvifen.httpclient.network.model

/** Only code and msg are read. */
class ReChargeResponse : BaseResponse()
