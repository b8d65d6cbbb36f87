package com.lib.jiabao_w.modules.faceverify

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lib.jiabao_w.R
import com.lib.jiabao_w.base.activity.MutualBaseActivity
import com.lib.jiabao_w.modules.faceverify.manager.FaceActivityManager
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.utils.IDCardUtil

/**
 * Real-name entry before face verification: the name and ID-card number typed here are checked,
 * then handed to FaceTipsActivity, which passes them on to the liveness capture.
 */
class IdCardInputActivity : MutualBaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The content view must be set before any findViewById below.
        setContentView(R.layout.activity_id_card_input)
        // Registered like the other face screens, so the end of the flow closes this one too.
        FaceActivityManager.addDestroyActivity(this, "IdCardInputActivity")
        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            // Both fields are read at tap time and trimmed, so surrounding spaces do not fail the
            // checks.
            val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
            val idNumber = findViewById<EditText>(R.id.et_id_number).text.toString().trim()
            // Checks run in order, and the first one that fails shows its toast and stops. A
            // lowercase x passes and is sent upper-cased.
            when {
                !IDCardUtil.checkName(name) -> ToastTools.showToast("请输入正确的姓名")
                // 18 characters: 17 digits and a check digit or X.
                !idNumber.matches(Regex("^\\d{17}[\\dXx]$")) -> ToastTools.showToast("请输入正确的身份证号")
                else -> FaceTipsActivity.start(this, name, idNumber.uppercase())
            }
        }
    }
}
