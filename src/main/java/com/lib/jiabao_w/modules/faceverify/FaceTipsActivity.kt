/*
 * Consent screen shown before face capture. The user must tick the agreement box, which also
 * enables the next button, before the next button opens FaceLivenessExpActivity. The username and
 * idNumber extras, put in by start, are passed on to that screen. The agreement text opens
 * FaceHomeAgreementActivity. The screen registers itself with FaceActivityManager under the key
 * "FaceTipsActivity", so the return-home action in CollectVerifyActivity can call on that manager.
 */
package com.lib.jiabao_w.modules.faceverify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.modules.faceverify.manager.FaceActivityManager
import com.lib.jiabao_w.tool.ToastTools

class FaceTipsActivity : MutualBaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(R.layout.activity_face_tips)
        // Registering here, at creation, places the screen with the manager before any later step
        // in the face flow runs.
        FaceActivityManager.addDestroyActivity(this, "FaceTipsActivity")
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.title_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<CheckBox>(R.id.is_check_box).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The next button's enabled state follows the checkbox from the first change on;
                // its state before that comes from the layout.
                findViewById<TextView>(R.id.btn_next).isEnabled = isChecked
            }
        })
        findViewById<TextView>(R.id.face_agreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@FaceTipsActivity, FaceHomeAgreementActivity::class.java)
                if (this@FaceTipsActivity !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                this@FaceTipsActivity?.startActivity(intent) ?: MainApplication.mContext?.startActivity(
                        intent)
            }
        })
        findViewById<TextView>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This second check covers the case where the button was enabled by the layout
                // without the box being ticked.
                if (!findViewById<CheckBox>(R.id.is_check_box).isChecked) {
                    ToastTools.showToast("请先同意《人脸验证协议》")
                    return
                }
                val intent = Intent(this@FaceTipsActivity, FaceLivenessExpActivity::class.java)
                if (this@FaceTipsActivity !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Both values come from this screen's own intent, so they are null when the screen
                // was opened without start.
                intent.putExtra("username", getIntent().getStringExtra("username"))
                intent.putExtra("idNumber", getIntent().getStringExtra("idNumber"))
                this@FaceTipsActivity?.startActivity(intent) ?: MainApplication.mContext?.startActivity(
                    intent)
            }
        })
    }

    companion object {

        /**
         * Puts username and idNumber in the extras that the next button later passes on to
         * FaceLivenessExpActivity.
         */
        fun start(context: Context, username: String, idNumber: String) {
            val intent = Intent(context, FaceTipsActivity::class.java)
            intent.putExtra("username", username)
            intent.putExtra("idNumber", idNumber)
            context.startActivity(intent)
        }
    }
}
