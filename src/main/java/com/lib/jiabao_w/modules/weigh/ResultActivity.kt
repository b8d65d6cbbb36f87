/*
 * Shows the outcome screen after a pack, clean or large-item step, built entirely from a Bundle
 * that actionStart nests under the "bundle" extra. initView reads the title, the result text and
 * an int state, and the state picks the hint text, the two button labels and where the buttons and
 * the back arrow lead. For CLEAN and LARGE, callers must also put "serial" in the bundle, or the
 * confirm button only closes the screen.
 */
package com.lib.jiabao_w.modules.weigh

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.warehouse.WarehouseActivity
import com.lib.jiabao_w.modules.order.detail.ClearedOrderDetailStatusActivity
import com.lib.jiabao_w.modules.order.detail.ReservationOrderDetailStatusActivity
import com.lib.jiabao_w.ui.main.MainActivityV2
import kotlinx.android.synthetic.main.activity_compat_result.*

class ResultActivity : BaseCommonActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_compat_result
    }

    override fun initView() {
        // Default back handler; the CLEAN and LARGE branches replace it below so that back leads
        // to the main screen instead.
        titleBar.setBackOnClickListener { onBackPressed() }
        // With no bundle extra, this returns early and leaves the layout's default texts, with
        // only the back handler wired.
        val bundle = intent.getBundleExtra("bundle") ?: return
        titleBar.setTitle(bundle.getString("title"))
        tvResult.text = bundle.getString("result")
        // State defaults to 0 when absent, which matches no branch, so neither button gets a
        // listener.
        when (bundle.getInt("state", 0)) {
            PACK -> {
                tvTimber.text = "请按照要求封装,包裹码不支持重复入库.\n包裹封装后,请不要再次打开."
                tv_confirm.text = "继续打包"
                tvBtn.text = "查看库存"
                tvBtn.setOnClickListener {
                    WarehouseActivity.actionStart(this@ResultActivity)
                    finish()
                }
                // Confirm only finishes this screen, returning the user to whichever activity
                // launched it.
                tv_confirm.setOnClickListener { finish() }
            }

            CLEAN -> {
                tvTimber.text = "等待司机上门取件.不要再次打开已封装的包裹"
                tv_confirm.text = "查看订单"
                tvBtn.text = "回到首页"
                tvBtn.setOnClickListener {
                    // SINGLE_TOP reuses the main activity only when it is already on top of the
                    // task; otherwise a new instance starts.
                    startActivity(Intent(this, MainActivityV2::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    finish()
                }
                tv_confirm.setOnClickListener {
                    // Serial is read from the captured bundle at click time; if it is missing, the
                    // screen still finishes without opening details.
                    val serial = bundle.getString("serial")
                    if (serial != null) {
                        ClearedOrderDetailStatusActivity.actionStart(
                            this@ResultActivity,
                            serial,
                            "2",
                            "back"
                        )
                    }
                    finish()
                }
                titleBar.setBackOnClickListener {
                    startActivity(Intent(this, MainActivityV2::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    finish()
                }
            }

            LARGE -> {
                tvTimber.text = "订单已确认,等待居民支付费用"
                tv_confirm.text = "查看订单"
                tvBtn.text = "返回首页"
                tvBtn.setOnClickListener {
                    startActivity(Intent(this@ResultActivity, MainActivityV2::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    finish()
                }
                tv_confirm.setOnClickListener {
                    val serial = bundle.getString("serial")
                    if (serial != null) {
                        // Unlike the CLEAN branch, this detail screen takes the serial plus an int
                        // argument.
                        ReservationOrderDetailStatusActivity.actionStart(
                            this@ResultActivity,
                            serial,
                            1
                        )
                    }
                    finish()
                }
                titleBar.setBackOnClickListener {
                    startActivity(Intent(this@ResultActivity, MainActivityV2::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    finish()
                }
            }
        }
    }

    override fun onViewClick() {}
    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Values matched against the bundle's "state" int in initView.
         */
        const val PACK = 1
        const val CLEAN = 2
        const val LARGE = 3
        /**
         * The whole bundle travels as one extra, so its keys (title, result, state, serial) must
         * be set by the caller.
         */
        fun actionStart(context: Context, bundle: Bundle) {
            context.startActivity(Intent(context, ResultActivity::class.java)
                .putExtra("bundle", bundle))
        }
    }
}
