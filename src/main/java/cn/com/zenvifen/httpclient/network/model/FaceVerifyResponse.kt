package cn.com.zenvifen.httpclient.network.model

/** Only code is read. */
class FaceVerifyResponse : BaseResponse()
