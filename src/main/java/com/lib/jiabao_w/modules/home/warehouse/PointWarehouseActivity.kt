/*
 * Shows one warehouse block's stock totals and its list of packages, and lets the user print a
 * package label over Bluetooth or delete a package. Each resume asks the view model for the
 * block's statistics by the "blockId" extra. The warehouseDetail observer then rebuilds the list
 * adapter and fills the totals. Printer connection state drives the look of the title-right
 * button. Failed prints come back on the LiveDataBus "printTips" channel, which opens a retry
 * dialog for printItem.
 */
package com.lib.jiabao_w.modules.home.warehouse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zenvifen.httpclient.network.model.GoodsChild
import cn.com.zenvifen.httpclient.network.model.PackData
import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.bluetooth.BlueToothDeviceAddActivity
import com.lib.jiabao_w.bluetooth.BtPrintHelper2
import com.lib.jiabao_w.modules.cleared.ClearedReserveActivity
import com.lib.jiabao_w.modules.weigh.resourcepack.ResourcePackActivity
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.zhehe.common.util.SpEditor
import kotlinx.android.synthetic.main.activity_point_warehouse_statistics.*
import java.text.SimpleDateFormat
import java.util.Date

class PointWarehouseActivity : BaseCommonActivity() {

    companion object {
        /**
         * The source extra defaults to -1; when it is 2, the pack button closes this screen
         * instead of opening ResourcePackActivity.
         */
        fun actionStart(context: Context, blockId: String, source: Int = -1) {
            val intent = Intent(context, PointWarehouseActivity::class.java)
            intent.putExtra("blockId", blockId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }


    private val viewModel: WarehouseViewModel by viewModels()

    /**
     * Null until the first warehouseDetail emission, and replaced by a new adapter on every
     * emission after that.
     */
    private var adapter: PointPackageAdapter? = null
    /**
     * The last package sent to the printer; the retry dialog prints this item again.
     */
    private var printItem: GoodsChild? = null
    /**
     * The print-confirm listener runs on every print, so this flag keeps the "printTips" observer
     * from being added more than once per activity instance.
     */
    private var printTipsObserved = false


    override fun getLayoutID(): Int = R.layout.activity_point_warehouse_statistics

    override fun initView() {
        loadingAnimation(viewModel)
        recycler_view.layoutManager = LinearLayoutManager(this)

        BtPrintHelper2.connectionPrint()

        // Only a state value of 2 shows the printer as on; null or any other value shows it as
        // off.
        BtPrintHelper2.connectPrintState.observe(this) {
            changePrintBlueTooth(it != null && it == 2)
        }
        resourceTitle1.text = SpannableStringBuilderUtils.setTotalSpan(
            "库存", this,
            "(公斤)", R.style.style_text_size13_gray, R.style.style_text_size9_gray
        )

        resourceTitle2.text = SpannableStringBuilderUtils.setTotalSpan(
            "未打包", this,
            "(公斤)", R.style.style_text_size13_gray, R.style.style_text_size9_gray
        )

        resourceTitle3.text = SpannableStringBuilderUtils.setTotalSpan(
            "已打包", this,
            "(件/公斤)", R.style.style_text_size13_gray, R.style.style_text_size9_gray
        )

    }


    /**
     * Runs on every state emission and sets the icon, color, text and click listener again each
     * time; the list is then redrawn so its rows are rebuilt under the new state.
     */
    private fun changePrintBlueTooth(isOpen: Boolean) {
        val imgRes = if (isOpen) {
            R.mipmap.ic_print_focus
        } else {
            R.mipmap.ic_print_un
        }
        val color = if (isOpen) {
            R.color.color_333333
        } else {
            R.color.color_999999
        }

        title_right.setCompoundDrawablesRelativeWithIntrinsicBounds(0, imgRes, 0, 0)
        title_right.setTextColor(ContextCompat.getColor(this, color))
        title_right.text = "打印机"
        title_right.textSize = 9f

        title_right.setOnClickListener {
            BlueToothDeviceAddActivity.actionStart(this, "print")
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onViewClick() {
        super.onViewClick()

        title_back.setOnClickListener {
            finish()
        }

        tvPack.setOnClickListener {
            // Source 2 finishes this screen; any other value, including the -1 default, opens the
            // resource-pack screen.
            if (intent.getIntExtra("source",-1) == 2){
                finish()
            }else{
                ResourcePackActivity.actionStart(this)
            }
        }

        tvCleared.setOnClickListener {
            // Passes the block id through in a Bundle rather than as a direct intent extra.
            ClearedReserveActivity.actionStart(this,Bundle().apply {
                putString("blockId",intent.getStringExtra("blockId"))
            })
        }


    }


    override fun onResume() {
        super.onResume()
        // The query runs again each time the activity returns to the foreground, so changes made
        // in screens opened from here show on return.
        val blockId = intent.getStringExtra("blockId")
        viewModel.getPointWarehouseStatistics(blockId)
    }

    override fun initData() {
        super.initData()
        // The item for a click is read from adapter.data at click time using the clicked position.
        viewModel.warehouseDetail.observe(this) { data ->
            adapter = PointPackageAdapter(data.goodsList)
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    //打印
                    R.id.print -> {
                        this.makeTipsDialog(
                            R.layout.dialog_tips, "提醒",
                            "是否打印包裹码？",
                            positive = "确定", negative = "取消",
                            positiveListener = { dialog, which ->
                                val item = adapter.data[position] as GoodsChild
                                print(item)
                                printItem = item
                                if (!printTipsObserved) {
                                    // Set before the observer is attached, so later prints skip
                                    // this block.
                                    printTipsObserved = true
                                    LiveDataBus.get().with("printTips", Boolean::class.java)
                                        .observe(this, object : Observer<Boolean> {
                                            // One observer bound to this activity's lifecycle is
                                            // added, on the first print; its retry prints the item
                                            // printed last.
                                            override fun onChanged(t: Boolean) {
                                                // Only a true value means a print failed; the false
                                                // written below also arrives here and is ignored.
                                                if (!t) {
                                                    return
                                                }
                                                // Resetting the channel to false means a later
                                                // re-delivery of the current value will not open the
                                                // retry dialog again.
                                                LiveDataBus.get().with("printTips").value = false
                                                this@PointWarehouseActivity.makeTipsDialog(
                                                    R.layout.dialog_tips, "提醒",
                                                    "包裹码打印异常\n请稍后重试？",
                                                    positive = "重试", negative = "取消",
                                                    positiveListener = { dialog, which ->
                                                        printItem?.let { print(it) }
                                                        which
                                                    },
                                                    negativeListener = { dialog, which -> false }
                                                )
                                            }
                                        })
                                }
                                which
                            },
                            negativeListener = { dialog, which -> false })
                    }
                    //删除
                    R.id.delete -> {
                        // The button roles are swapped here: positive ("再想想") only closes the
                        // dialog, and negative ("删除") deletes the package in the view model's
                        // current block.
                        this.makeTipsDialog(
                            R.layout.dialog_tips, "删除包裹",
                            "您确定要删除包裹吗？",
                            positive = "再想想", negative = "删除",
                            cancelColor = ContextCompat.getColor(
                                this,
                                R.color.color_999999
                            ),
                            positiveListener = { dialog, which -> false },
                            negativeListener = { dialog, which ->
                                val item = adapter.data[position] as GoodsChild
                                viewModel.deletePackLabel(item.id, viewModel.blockId)
                                which
                            })
                    }
                }
            }
            recycler_view.adapter = adapter

            // When statisticsInfo is null, the previous totals and title stay on screen.
            data.statisticsInfo?.let {
                allWeight.text = it.blockWeightAll
                title_name.text = it.blockName
                unPackWeight.text = it.blockNotpackagedWeight
                // A null or empty package count is shown as 0. For example, a null count with
                // weight "12.5" gives "0/12.5", and a count of "3" gives "3/12.5".
                packWeight.text = "${
                    if (it.blockPackagedCount.isNullOrEmpty()) {
                        0
                    } else {
                        it.blockPackagedCount
                    }
                }/${it.blockPackagedWeight}"
            }
        }
    }

    /**
     * Builds the label from the package's name, codes and weight, the operator NAME and PHONE
     * stored in SpEditor, and the current time to the minute. The label is then handed to the
     * Bluetooth print helper.
     */
    fun print(child: GoodsChild) {
        val phone = SpEditor.getInstance(this).loadStringInfo("PHONE")
        val name = SpEditor.getInstance(this).loadStringInfo("NAME")
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val currentTimeMillis = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        BtPrintHelper2.printPos(
            PackData(
                "",
                child.secondName,
                child.packageCode,
                child.showPackCode,
                child.weight,
                name,
                simpleDateFormat.format(date),
                phone
            )
        )
    }
}
