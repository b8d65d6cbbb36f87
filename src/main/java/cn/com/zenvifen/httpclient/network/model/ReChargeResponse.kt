package cn.com.zenvifen.httpclient.network.model

/** The recharge order's pay parameters (WeChat's, or an Alipay order string as url), like third-pay's. */
class ReChargeResponse(var data: WxPayResponse.DataBean? = null) : BaseResponse()
