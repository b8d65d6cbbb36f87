/*
 * Shows one cleared order's details. actionStart packs ids, blockId, type and serial into the
 * Intent, and initData reads them back to choose a request. Type 1 loads by ids and blockId; any
 * other type loads by serial, hides tvBtn and strips the phone field's drawables. Results come
 * back through packageData, which fills the list and header fields. For type 1 it also makes the
 * phone field open an edit dialog whose result goes to modifyPhoneInfo, and modifyPhone later
 * writes the new number back.
 */
package com.lib.jiabao_w.modules.cleared

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.widget.TitleBar

const val SUCCESS = "success"

@Deprecated(message = "7.3.0弃用")
class ClearedOrderDetailActivity : BaseCommonActivity() {

    companion object {
        /**
         * Every argument has a default, so a caller that omits type gets 0, which initData sends
         * down the serial-based path, not the ids/blockId one.
         */
        fun actionStart(
            context: Context,
            ids: String = "",
            blockId: String = "",
            type: Int = 0,
            serial: String = ""
        ) {
            val intent = Intent(context, ClearedOrderDetailActivity::class.java)
            intent.putExtra("ids", ids)
            intent.putExtra("blockId", blockId)
            intent.putExtra("type", type)
            intent.putExtra("serial", serial)
            context.startActivity(intent)
        }
    }

    var adapter: ClearedOrderDetailAdapter? = null
    val viewModel: ClearedOrderDetailViewModel by viewModels()

    override fun initView() {
        loadingAnimation(viewModel)
        findViewById<TitleBar>(R.id.title_bar).setBackOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        super.initData()
        val blockId = intent.getStringExtra("blockId")
        val ids = intent.getStringExtra("ids")
        val type = intent.getIntExtra("type", 0)
        val serial = intent.getStringExtra("serial")
        // Only the value 1 uses ids and blockId; every other value, including the default 0, uses
        // serial alone.
        when (type) {
            1 -> {
                viewModel.getClearedOrderDetail(ids, blockId)
            }
            else -> {
                viewModel.getReserveClearedOrderDetail(serial)
                findViewById<TextView>(R.id.tvBtn).visibility = View.GONE
                // Removing the compound drawables leaves the phone as plain text; the phone click
                // handler is also only attached when type is 1, so here the number is display
                // only.
                findViewById<TextView>(R.id.phone)
                    .setCompoundDrawables(null, null, null, null)
            }
        }
        findViewById<TextView>(R.id.tvBtn).setOnClickListener {

        }
        // Each emission builds a fresh adapter from the category list; a null list keeps whatever
        // adapter was set before.
        viewModel.packageData.observe(this, { bo ->
            if (bo.categoryList() != null) {
                findViewById<RecyclerView>(R.id.recycler_view).adapter =
                    ClearedOrderDetailAdapter(bo.categoryList()!!)
            }
            bo.get()?.let {
                findViewById<TextView>(R.id.addressName).text = it.block_name
                findViewById<TextView>(R.id.address).text = it.address
                findViewById<TextView>(R.id.name).text = it.name
                findViewById<TextView>(R.id.phone).text = it.phone
                // Missing weight or money become empty strings, and money passes through
                // CurrencyTool.changeF2y before the totals span is built.
                findViewById<TextView>(R.id.totalNumber).text = bo.setTotalSpan(
                    this, it.totalWeight ?: "",
                    CurrencyTool.changeF2y(it.totalMoney ?: "", true)
                )
                if (type == 1) {
                    // The listener is set again on each emission, and `it` is the ClearedOrderInfo
                    // from that emission, so block_name comes from the data current when it was
                    // attached.
                    findViewById<TextView>(R.id.phone).setOnClickListener { _ ->
                        CustomStyleDialog.modifyPhoneDialog(
                            this,
                            object : CustomStyleDialog.DialogOnClickCallBack {
                                override fun rightOnClick(result: String) {
                                    // When block_name is null the dialog result is dropped and no
                                    // request is sent.
                                    it.block_name?.let { str ->
                                        viewModel.modifyPhoneInfo(result, blockId!!, str)
                                    }
                                }

                                override fun leftOnClick() {
                                }

                            })
                    }
                }
            }
        })
        // This overwrites the phone text that packageData set, showing the value from the modify
        // request.
        viewModel.modifyPhone.observe(this, {
            findViewById<TextView>(R.id.phone).text = it
        })
    }

    override fun getLayoutID(): Int = R.layout.activity_cleared_order_detail
}
