/*
 * Sends a captured face image, with the user's name and ID number, to the police face-verification
 * call in the user repository, then routes on the result. The request starts as soon as the screen
 * is created. It runs on the IO scheduler and delivers results on the main thread. Success stores
 * "已认证" under FACE_AUTHENTICATION and opens the success screen. A non-zero code stores "待认证" and
 * opens the failure screen. Errors with the two network prompts switch the page to a retry state,
 * and onRetry reverses that state and sends the request again. Other errors go to the failure
 * screen.
 */
package com.lib.jiabao_w.modules.faceverify

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.FaceVerifyResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.modules.faceverify.manager.FaceActivityManager
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.utils.IntentUtil
import com.lib.jiabao_w.utils.RotationAnimatorImpl
import com.lib.jiabao_w.utils.inter.AnimatorInter
import com.zhehe.common.util.SpEditor

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showToast

class CollectVerifyActivity : MutualBaseActivity() {
    private var mRotationAnimator: AnimatorInter? = null
    private var mIdCardNum: String? = null
    private var mUsername: String? = null
    private var mBase64Img: String? = null
    /**
     * 0 picks the first capture image and 1 the second; any other value leaves mBase64Img null,
     * and null is what gets sent.
     */
    private var mSecType: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The layout must be set before initView and the request, since both look up views in it.
        setContentView(R.layout.activity_collect_verify)
        initView()
        initData()
    }

    private fun initView() {
        mRotationAnimator = RotationAnimatorImpl()
        if (mRotationAnimator != null) {
            mRotationAnimator!!.startAnimator(findViewById<View>(R.id.image_anim) as ImageView)
        }
    }

    private fun initData() {
        mUsername = intent?.getStringExtra("username")
        mIdCardNum = intent?.getStringExtra("idNumber")
        // A missing secType extra reads as 0, so the first capture image is used.
        mSecType = intent.getIntExtra("secType", 0)
        when (mSecType) {
            0 -> mBase64Img = IntentUtil.getInstance().base64Img//第一次抓拍识别
            1 -> mBase64Img = IntentUtil.getInstance().secBase64Img//二次抓拍识别
        }
        policeVerifyFromServer()
    }

    /**
     * 调用公安人脸验证接口
     */
    private fun policeVerifyFromServer() {
        Injection.provideUserRepository(this)
                .policeVerify(mBase64Img, mUsername, mIdCardNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AbstractCustomSubscriber<FaceVerifyResponse>() {

                    override fun onCustomNext(response: FaceVerifyResponse?) {
                        // A null response counts as a failure, the same as a non-zero code.
                        if (response != null && response.code == 0) {
                            SpEditor.getInstance(this@CollectVerifyActivity).saveStringInfo("FACE_AUTHENTICATION", "已认证")
                            val intent1 = Intent(this@CollectVerifyActivity, CollectionSuccessActivity::class.java)
                            startActivity(intent1)
                            finish()
                        } else {
                            //失败
                            SpEditor.getInstance(this@CollectVerifyActivity).saveStringInfo("FACE_AUTHENTICATION", "待认证")
                            val intent = Intent(this@CollectVerifyActivity, CollectFailureActivity::class.java)
                            // The failure screen gets the same err_code here as in the non-network
                            // error branch.
                            intent.putExtra("err_code", 223120)
                            startActivity(intent)
                            finish()
                        }
                    }

                    override fun onCustomError(error: MagicBoxResponseException) {
                        // Routing compares the converted prompt text against two exact strings, so
                        // if that wording changes, a network error goes to the failure screen
                        // instead of the retry state.
                        val exception = MagicBoxResponseException.convertApiThrowable(error)
                        val result = exception.getResultMessage().prompt
                        showToast(result)
                        when (exception.getResultMessage().prompt) {
                            "网络超时，请重试", "服务器连接失败" -> {
                                // Network errors keep the user here: the loading text is hidden
                                // and the network notice, retry and return-home buttons are shown.
                                findViewById<ImageView>(R.id.image_anim).setImageResource(R.mipmap.icon_verify_network)
                                (findViewById<View>(R.id.text_verify_ing) as TextView).visibility = View.GONE
                                (findViewById<View>(R.id.text_check_net) as TextView).visibility = View.VISIBLE
                                (findViewById<View>(R.id.text_net_error) as TextView).visibility = View.VISIBLE
                                (findViewById<View>(R.id.btn_retry) as Button).visibility = View.VISIBLE
                                (findViewById<View>(R.id.btn_return_home) as Button).visibility = View.VISIBLE
                                if (mRotationAnimator != null) {
                                    mRotationAnimator!!.startAnimator(findViewById<View>(R.id.image_anim) as ImageView)
                                }
                            }
                            else -> {
                                val intent = Intent(this@CollectVerifyActivity, CollectFailureActivity::class.java)
                                intent.putExtra("err_code", 223120)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                    override fun onCustomCompleted() {

                    }
                })
    }

    /**
     * The rotation is cancelled when the screen stops, and onStart does not restart it; only
     * onRetry and the network error path start it again.
     */
    override fun onStop() {
        super.onStop()
        if (mRotationAnimator != null) {
            mRotationAnimator!!.cancelAnim()
        }
    }

    /**
     * Undoes each visibility change of the network error branch, restarts the rotation and sends
     * the same stored image and identity again.
     */
    fun onRetry(v: View?) {
        findViewById<ImageView>(R.id.image_anim).setImageResource(R.mipmap.icon_loading)
        (findViewById<View>(R.id.text_verify_ing) as TextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.text_check_net) as TextView).visibility = View.GONE
        (findViewById<View>(R.id.text_net_error) as TextView).visibility = View.GONE
        (findViewById<View>(R.id.btn_retry) as Button).visibility = View.GONE
        (findViewById<View>(R.id.btn_return_home) as Button).visibility = View.GONE

        if (mRotationAnimator != null) {
            mRotationAnimator!!.startAnimator(findViewById<View>(R.id.image_anim) as ImageView)
        }
        policeVerifyFromServer()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * finish runs first, then FaceActivityManager.destroyActivity; FaceTipsActivity is the screen
     * shown here that registers itself with that manager.
     */
    fun onReturnHome(v: View?) {
        finish()
        FaceActivityManager.destroyActivity()
    }
}
