/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the launching intent to an IWXAPI
 * with this activity as handler, and onResp reacts to the response. A successful login response
 * with the expected state is published on the LiveDataBus channel bind_wx_login. Other outcomes
 * show a toast or simply close the activity, and onReq ignores requests.
 */
package com.lib.jiabao_w.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.calnevik.modulebase.bus.LiveDataBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import unnamed.showLongToast

class WXEntryActivity : Activity(), IWXAPIEventHandler{
    private var api: IWXAPI? = null

    companion object{
        const val RETURN_MSG_TYPE_LOGIN = 1 // 登录
        const val SEND_MESSAGE_TO_WX = 2
        const val WX_SHARE_SUCCESS = "wx_success" // 微信分享成功
        const val WX_FAIL = "wx_fail"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api?.apply {
            try {
                // If handling the intent throws, the error is only printed and the activity stays
                // open, since nothing calls finish.
                handleIntent(intent,this@WXEntryActivity)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent)
        api?.handleIntent(intent,this)
    }

    override fun onResp(baseResp: BaseResp?) {
        //0:成功 -1:错误 -2:取消 -4:被拒
        Log.e("Pay",baseResp?.type.toString()+"==="+ baseResp?.errCode.toString())
        // The code branches on errCode first. A null response matches none of the listed codes,
        // falls to the else branch and just finishes.
        when(baseResp?.errCode){
            0->{
                // Only a successful response is examined by its type.
                when(baseResp.type){
                    //登录和分享处理
                    RETURN_MSG_TYPE_LOGIN -> {
                        //用户换取access_token的code，仅在ErrCode为0时有效
                        val resp = baseResp as SendAuth.Resp
                        // Only an auth response whose state is "allavik_wx_bind" is published and
                        // closes the activity; any other state leaves it open.
                        when (resp.state) {
                            "allavik_wx_bind" -> {
                                // Observers of bind_wx_login receive the whole SendAuth.Resp, so
                                // they can read its code and state.
                                LiveDataBus.get().with("bind_wx_login").value = resp
                                finish()
                            }
                        }
                    }
                    // A share response needs no work beyond closing.
                    SEND_MESSAGE_TO_WX -> {
                        //微信分享回调
                        finish()
                    }
                    else ->{
                        finish()
                    }
                }
            }
            -4,-2->{
                // Denied (-4) and cancelled (-2) responses share one toast, whatever the response
                // type.
                showLongToast("绑定取消")
                finish()
            }
            5->{
                when(baseResp.errCode){
                    0 -> {
                        LiveDataBus.get().with("pay").value = true
                        finish()
                    }
                    -2 -> {
                        Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    else -> {
                        Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
            else ->{
                // Any other code, for example -1, closes the activity without a message.
                finish()
            }
        }
    }

    override fun onReq(baseReq: BaseReq) {

    }

}
