/*
 * Shows the result of an application review, chosen by a "status" string passed in the launching
 * Intent. initView reads that extra once and sets the result image and message. For status "6" it
 * also sets up a resubmit button, whose target depends on a stored face-authentication value.
 * onViewClick sets the title bar. Callers should use actionStart so the extra is stored under the
 * key initView reads.
 */
package com.lib.jiabao_w.modules.ordinaryusers

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.faceverify.CollectionSuccessActivity
import com.lib.jiabao_w.modules.faceverify.IdCardInputActivity
import com.zhehe.common.util.SpEditor

class ReviewResultActivity : BaseCommonActivity() {

    private var status: String? = null

    override fun initView() {
        status = intent.getStringExtra("status")
        // Only "1", "6" and "4" are handled. Any other value, including a missing extra (null),
        // matches no branch and leaves the layout's default image, text and button unchanged.
        when (status) {
            "1" -> {
                findViewById<ImageView>(R.id.ivReviewResult).setImageResource(R.mipmap.ic_review_passed)
                findViewById<TextView>(R.id.tvReviewStatus).text = "恭喜您，审核通过"
            }
            "6" -> {
                findViewById<ImageView>(R.id.ivReviewResult).setImageResource(R.mipmap.ic_review_unpassed)
                findViewById<TextView>(R.id.tvReviewStatus).text = resources.getText(R.string.tv_review_fail)

                //审批异常,重新申请
                findViewById<TextView>(R.id.btnSubmit).text = "重新申请"
                findViewById<TextView>(R.id.tvProblem).visibility = View.VISIBLE
                // The click listener is attached only in this branch, so only status "6" gives
                // btnSubmit this behaviour.
                findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
                    val face =
                        SpEditor.getInstance(this).loadStringInfo("FACE_AUTHENTICATION")
                    try {
                        // If the stored FACE_AUTHENTICATION value equals "已认证", the user goes
                        // straight to ApplyRegionActivity. Any other value, including an empty
                        // one, starts IdCardInputActivity and sets the
                        // CollectionSuccessActivity.apply flag for that flow.
                        if (face == "已认证") {
                            ApplyRegionActivity.actionStart(this)
                        } else {
                            startActivity(
                                Intent(
                                    this, IdCardInputActivity::class.java
                                )
                            )
                            //异常重新申请标识
                            CollectionSuccessActivity.apply = true
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    // Runs on both paths after the next screen has been started, so pressing back
                    // from there does not return to this result.
                    finish()
                }
            }
            "4" -> {
                findViewById<ImageView>(R.id.ivReviewResult).setImageResource(R.mipmap.ic_review_under)
                findViewById<TextView>(R.id.tvReviewStatus).text =
                    resources.getText(R.string.tv_reviewing)
                // With status "4" the button is GONE rather than INVISIBLE, so it takes no space
                // and cannot be clicked.
                findViewById<TextView>(R.id.btnSubmit).visibility = View.GONE
            }
        }
    }

    override fun onViewClick() {
        findViewById<TextView>(R.id.title_name).text = "申请结果"
        findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_register_recycling_result
    }

    companion object {
        /**
         * Stores status under "status", the exact key initView reads.
         */
        fun actionStart(context: Context, status: String) {
            val intent = Intent(context, ReviewResultActivity::class.java)
            intent.putExtra("status", status)
            context.startActivity(intent)
        }
    }
}
