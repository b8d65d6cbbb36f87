package com.lib.jiabao_w.modules.web

import android.content.Context
import android.content.Intent

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

/**
 * Host of [WebFragment]: the intent's extras ("url", "title", "token") become the fragment's
 * arguments.
 */
class WebActivity : BaseCommonActivity() {
    override fun getLayoutID(): Int = R.layout.activity_web

    override fun initView() {
        // After a recreation the fragment manager has already put the fragment back.
        if (supportFragmentManager.findFragmentById(R.id.fl_web) == null) {
            val fragment = WebFragment()
            // The whole extras bundle becomes the arguments, so the keys are the ones set in
            // actionStart.
            fragment.arguments = intent.extras
            // commit is asynchronous, so the fragment is added after initView returns.
            supportFragmentManager.beginTransaction().add(R.id.fl_web, fragment).commit()
        }
    }

    companion object {
        /**
         * With token true the page gets "?url_token=" from /recycling/user/modify-token appended.
         */
        fun actionStart(context: Context, url: String, title: String, token: Boolean) {
            val intent = Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                // Stored as a boolean extra, so it must be read back as a boolean.
                putExtra("token", token)
            }
            context.startActivity(intent)
        }
    }
}
