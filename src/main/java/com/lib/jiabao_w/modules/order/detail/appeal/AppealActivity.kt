/*
 * Lets a merchant write an appeal for an order and submit it. initView wires the back button, a
 * live character counter and the submit button. Submit checks the length, then passes the stored
 * merchant id, the serial and cateId intent extras and the text to makeAppeal. makeAppeal posts it
 * through the user repository on an IO thread, and on the main thread shows the server message and
 * closes the screen. actionStart is the entry point that supplies both extras.
 */
package com.lib.jiabao_w.modules.order.detail.appeal

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.zhehe.common.util.SpEditor

import kotlinx.android.synthetic.main.activity_appeal.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showToast

class AppealActivity : BaseCommonActivity() {
     /**
      * Read from shared preferences once, when the activity instance is constructed, not on each
      * submit.
      */
     val id: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")

    override fun initView() {
        title_back.setOnClickListener {
            finish()
        }
        title_name.text="我要申诉"
        //监听输入内容的变化
        edit.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0 != null) {
                    // The counter turns red from 200 characters on, while submit only rejects more
                    // than 200, so a text of exactly 200 characters shows red but is still sent.
                    if (p0.length>=200){
                        textSize.setTextColor(ContextCompat.getColor(this@AppealActivity,R.color.red))
                    }else{
                        textSize.setTextColor(ContextCompat.getColor(this@AppealActivity,R.color.color_666666))
                    }

                    textSize.text=p0.length.toString()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        btnOrders.setOnClickListener {
            val content = edit.text.toString()
            if (content.length>200){
                showToast("字数超出限制")
                return@setOnClickListener
            }
            // Both extras must be present or the !! throws; actionStart always puts them, as empty
            // strings by default.
            makeAppeal(id,intent.getStringExtra("serial")!!,intent.getStringExtra("cateId")!!,content)
        }
    }

    /**
     * 我要申诉
     *
     * @param userId 商户id
     * @param serial 单号
     * @param cateId	子单号
     * @param content 申诉内容
     */
    private fun makeAppeal(userId :String,serial :String,cateId:String,content:String)=
            Injection.provideUserRepository(MainApplication.app)
                    .makeAppeal(userId, serial, cateId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AbstractCustomSubscriberKT<DefaultResponse>() {
                        // Delivered on the main thread because of the observeOn above, so showing
                        // a toast and finishing the activity here is allowed.
                        override fun next(t: DefaultResponse) {
                            showToast(t.msg)
                            this@AppealActivity.finish()
                        }
                    })




    override fun getLayoutID(): Int {
        return R.layout.activity_appeal
    }
    companion object{
        fun actionStart(context:Context,serial:String="",cateId:String="",status :String=""){
            val intent=Intent(context,AppealActivity::class.java)
            intent.putExtra("serial",serial)
            intent.putExtra("cateId",cateId)
            context.startActivity(intent)
        }
    }
}
