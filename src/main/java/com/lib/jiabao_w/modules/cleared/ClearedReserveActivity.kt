/*
 * Shows a booking screen where the user picks packages loaded for one block and submits them for
 * pickup. The block id arrives in the launch bundle, and handleData asks the view model for that
 * block's details. When the data arrives, the screen fills in the contact and address fields,
 * lists the packages and attaches the selection and submit handlers. compute recalculates the
 * selected totals and the select-all icon after every selection change, and a successful
 * submission opens the result screen.
 */
package com.lib.jiabao_w.modules.cleared

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.base.BaseCommonActivity
import cn.com.zenvifen.httpclient.network.model.Package
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.MyOrderListActivity
import com.lib.jiabao_w.modules.weigh.ResultActivity
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import unnamed.showToast
import java.math.BigDecimal

class ClearedReserveActivity : BaseCommonActivity() {

    /**
     * Running totals rebuilt from zero by each compute call; weight and count are kept apart
     * according to typeCode.
     */
    private var tWeight: Double = 0.0
    private var tNumber: Int = 0
    private var tMoney: Double = 0.0

    /**
     * Starts empty and is replaced by the loaded list, so the click handlers read this field
     * rather than capturing a list.
     */
    var warehousePackageList: MutableList<Package> = arrayListOf()

    var adapter: ClearedReserveAdapter? = null

    val viewModel: ClearedOrderDetailViewModel by viewModels()

    override fun getLayoutID(): Int {
        return R.layout.activity_cleared_reserve
    }

    companion object {
        /**
         * Wraps the caller's bundle under the "bundle" extra, which is the key handleData reads;
         * the bundle must hold "blockId".
         */
        fun actionStart(context: Context, bundle: Bundle) {
            val intent = Intent(context, ClearedReserveActivity::class.java)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        loadingAnimation(viewModel)
        findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_name).text = "预约清运"
        findViewById<TextView>(R.id.title_right).text = "预约历史"
        findViewById<TextView>(R.id.title_right).setOnClickListener {
            MyOrderListActivity.actionStart(this, 2, 0)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the empty initial list, and setNewData later gives it the loaded
        // one.
        adapter = ClearedReserveAdapter(warehousePackageList)
        recyclerView.adapter = adapter

        findViewById<TextView>(R.id.tvTabTwoName).text =
            SpannableStringBuilderUtils.setTotalSpan(
                "单价",
                this@ClearedReserveActivity,
                "(元/公斤)",
                R.style.style_text_size15_c6666,
                R.style.style_text_size9_gray
            )

        findViewById<TextView>(R.id.tvTabThreeName).text =
            SpannableStringBuilderUtils.setTotalSpan(
                "小计",
                this@ClearedReserveActivity,
                "(元)",
                R.style.style_text_size15_c6666,
                R.style.style_text_size9_gray
            )
    }

    override fun onViewClick() {
        findViewById<ConstraintLayout>(R.id.clAddress).setOnClickListener {
            ChoicePointRecyclingActivity.actionStart(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets handleData read the new bundle instead of the one the
        // activity was first started with.
        setIntent(intent)
        handleData()
    }

    override fun initData() {
        handleData()
    }

    private fun handleData() {
        // Without a bundle nothing is requested, and the list, totals and buttons stay unset.
        val bundle = intent?.getBundleExtra("bundle")
        if (bundle != null) {
            val blockId = bundle.getString("blockId", "")
            viewModel.getPackageDetail(blockId)
            viewModel.pointPackageData.observe(this) { bo ->

                compute(warehousePackageList)

                findViewById<TextView>(R.id.tvName).text = bo.get().name
                findViewById<TextView>(R.id.tvPhone).text = bo.get().phone

                findViewById<TextView>(R.id.tvAddressName).text = bo.get().block
                findViewById<TextView>(R.id.tvAddress).text = bo.get().address

                // From here on, selection, select-all and submit all work on the freshly loaded
                // list.
                warehousePackageList = bo.packageList
                adapter?.setNewData(warehousePackageList)
                adapter?.setOnItemClickListener { adapter, view, position ->
                    val _package = adapter.data[position] as Package
                    _package.isSelect = !_package.isSelect
                    // A type 1 row copies its new state to every row sharing its firstId, so
                    // toggling it selects or clears the whole group.
                    if (_package.type == 1) {
                        warehousePackageList.forEach {
                            if (_package.firstId == it.firstId) {
                                it.isSelect = _package.isSelect
                            }
                        }
                    } else {
                        // For any other row, the type 1 row with the same firstId is selected only
                        // if every type 3 row in that group is selected; if there is no such type
                        // 1 row, nothing else changes.
                        var pa: Package? = null
                        var sele = true
                        warehousePackageList.forEach {
                            if (it.type == 3) {
                                if (_package.firstId == it.firstId) {
                                    if (!it.isSelect) {
                                        sele = false
                                    }
                                }
                            } else if (it.type == 1) {
                                if (_package.firstId == it.firstId) {
                                    pa = it
                                }
                            }
                        }
                        if (pa != null) {
                            pa?.isSelect = sele
                        }
                    }
                    compute(warehousePackageList)
                    adapter.notifyDataSetChanged()

                }

                findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
                    allSelect(warehousePackageList)
                }

                findViewById<TextView>(R.id.tvAll).setOnClickListener {
                    allSelect(warehousePackageList)
                }

                findViewById<TextView>(R.id.btnOrders).setOnClickListener {
                    if (warehousePackageList.isNullOrEmpty()) {
                        return@setOnClickListener
                    }
                    // Joins the cateId of each selected row with commas, so selected ids 5 and 8
                    // give "5,8".
                    var ids = ""
                    warehousePackageList.forEach {
                        if (it.isSelect) {
                            ids = "${if (ids.isNullOrEmpty()) "" else "$ids,"}${it.cateId}"
                        }
                    }
                    if (ids.isNotEmpty()) {
                        viewModel.submitCleared(ids, bo.get().blockId)
                    } else {
                        showToast("您还未选择包裹")
                    }
                }
            }
            // A result string from the submission is passed on as "serial" with state 2, and this
            // screen closes so back navigation skips it.
            viewModel.submitResult.observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    val bundle = Bundle()
                    bundle.putString("title", "预约结果")
                    bundle.putString("result", "预约成功")
                    bundle.putString("serial", t)
                    bundle.putInt("state", 2)
                    ResultActivity.actionStart(this@ClearedReserveActivity, bundle)
                    finish()
                }
            })
        }
    }


    /**
     * Clears every row if all of them are selected, and otherwise selects them all; an empty list
     * is left untouched.
     */
    fun allSelect(warehouseSample: MutableList<Package>) {
        if (warehouseSample.isNullOrEmpty()) return
        var allSelect = true
        warehouseSample.forEach {
            if (!it.isSelect) {
                allSelect = false
            }
        }
        warehouseSample.forEach {
            it.isSelect = !allSelect
        }
        compute(warehouseSample)
    }

    /**
     * Adds up weight, count and amount over the selected rows only, then updates the icon, both
     * summary texts and the list.
     */
    fun compute(warehouseSample: MutableList<Package>) {
        tMoney = 0.0
        tWeight = 0.0
        tNumber = 0
        var allSample = true
        var allUnSample = true
        warehouseSample.forEach {
            if (it.isSelect) {
                val weight = it.weight
                if (weight != null) {
                    // Rows with typeCode "0" add to the weight total, and all other rows add to
                    // the piece count.
                    if (it.typeCode == "0") {
                        // The sum is rounded to one decimal at each addition, so the total is
                        // built from already rounded steps.
                        tWeight = BigDecimal(tWeight).add(BigDecimal(weight)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                    } else {
                        // The count is rounded to one decimal and then truncated by toInt, so 2
                        // plus 1.5 gives 3.5 and then 3.
                        tNumber = BigDecimal(tNumber).add(BigDecimal(weight)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toInt()
                    }
                }
                val totalAmount = it.totalAmount
                if (totalAmount != null) {
                    // The amount is rounded to two decimals at each step before being shown
                    // through CurrencyTool.changeF2y.
                    tMoney = BigDecimal(tMoney).add(BigDecimal(totalAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                }
                allUnSample = false
            } else {
                allSample = false
            }
        }

        //1:全未选中,2:全选中,3:部分选中
        when {
            // An empty list leaves both flags true, and because this branch is checked first it
            // shows the unselected icon.
            allUnSample -> {
                findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.ic_reserve_unselect)
            }
            allSample -> {
                findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.ic_order_select2)
            }
            else -> {
                findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.ic_reserve_half)
            }
        }

        findViewById<TextView>(R.id.totalWeight).text =
            SpannableStringBuilderUtils.setABCTotalSpan(
                "预计收益: ",
                this@ClearedReserveActivity,
                CurrencyTool.changeF2y(tMoney.toString()),
                "元"
            )

        findViewById<TextView>(R.id.totalNumber).text =
            SpannableStringBuilderUtils.setTotalSpan(
                "共",
                this@ClearedReserveActivity,
                "$tWeight",
                "$tNumber"
            )

        // Redraws the rows after selection flags change; allSelect relies on this call, since it
        // does not notify the adapter itself.
        adapter?.notifyDataSetChanged()
    }
}
