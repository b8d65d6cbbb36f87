/*
 * A generic result screen that shows a title, an image, a description and a button, all supplied
 * by the caller. actionStart writes these values into Intent extras under the companion keys, and
 * initView reads them back into the views. Both the back arrow and the action button simply finish
 * the activity.
 */
package com.lib.jiabao_w.modules

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R

class CommonResultActivity : BaseCommonActivity() {
    companion object {
        /**
         * Packs the five arguments into extras under the keys below, which initView reads back, so
         * callers must go through here for the screen to be filled.
         */
        fun actionStart(context: Context,titleName:String,img:Int,resultDesc:String,resultBtnDesc:String,type:Int) {
            val intent = Intent(context, CommonResultActivity::class.java)
            intent.putExtra(RESULT_TITLE_NAME,titleName)
            intent.putExtra(RESULT_IMAGE,img)
            intent.putExtra(RESULT_DESC,resultDesc)
            intent.putExtra(RESULT_BTN_DESC,resultBtnDesc)
            intent.putExtra(TYPE,type)
            context.startActivity(intent)
        }
        /**
         * These extra keys are shared by actionStart and initView, so changing one string changes
         * both sides together.
         */
        const val RESULT_TITLE_NAME = "titleName"
        const val RESULT_IMAGE = "resultImg"
        const val RESULT_DESC = "resultDesc"
        const val RESULT_BTN_DESC = "resultBtnDesc"
        const val TYPE = "type"
    }
    override fun getLayoutID() = R.layout.activity_common_result
    override fun initView() {
        // The title bar is a nested layout, so its back and title views are looked up inside
        // R.id.bar rather than from the activity root.
        findViewById<View>(R.id.bar).findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.bar).findViewById<TextView>(R.id.title_name).text = intent.getStringExtra(RESULT_TITLE_NAME)
        findViewById<ImageView>(R.id.ivResultImg).setImageResource(intent.getIntExtra(RESULT_IMAGE,-1))
        findViewById<TextView>(R.id.tvResultDesc).text = intent.getStringExtra(RESULT_DESC)
        findViewById<TextView>(R.id.btnResult).text = intent.getStringExtra(RESULT_BTN_DESC)
        // The action button closes the screen just like the back arrow; only its label varies per
        // caller.
        findViewById<TextView>(R.id.btnResult).setOnClickListener {
            finish()
        }
    }
}
