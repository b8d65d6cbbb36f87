package cn.com.zenvifen.httpclient.network.model.register

import cn.com.zenvifen.httpclient.network.model.BaseResponse

/** Only code and msg are read. */
class MsgCodeResponse : BaseResponse()
