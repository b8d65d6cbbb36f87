/*
 * Runs the packing screen: a popup for one chosen category takes a weight or item count, sends it
 * to the view model as a package, and reacts to the packing result. Bluetooth scale readings reach
 * setWeight, which fills the popup and, at most once per 800 ms, posts a message to mHandler; once
 * the same reading repeats enough times, mHandler submits the pack by itself.
 * setPopupWindowViewContext must run before readings matter, since it sets mChildren and
 * isElectrical and wires the popup controls. The result observer set up in initData shows a custom
 * toast, prints the pack code over Bluetooth and arms a retry dialog for print errors.
 */
package com.lib.jiabao_w.modules.weigh.resourcepack

import android.annotation.SuppressLint
import android.bluetooth.BluetoothProfile
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.com.zenvifen.httpclient.network.model.Children
import cn.com.zenvifen.httpclient.network.model.PackData
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.bluetooth.BlueToothFactory
import com.lib.jiabao_w.bluetooth.BtPrintHelper2
import com.lib.jiabao_w.modules.weigh.ResourceCategoryBO
import com.lib.jiabao_w.modules.weigh.base.BaseCategoryWeighPackFragment
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.ToastTools
import com.zhehe.common.util.SpEditor
import java.math.BigDecimal
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import unnamed.showToast

class ResourcePackFragment : BaseCategoryWeighPackFragment() {

    private var packPopupView: View? = null
    private val lock: Lock = ReentrantLock()
    /**
     * Time of the last reading passed to packStorage, used by setWeight to throttle readings to
     * one per 800 ms.
     */
    private var mPressedTime: Long = 0

    /**
     * Message code that mHandler accepts; it marks the message type and does not set the countdown
     * length.
     */
    val COUNT_DOWN = 10
    /**
     * Readings left before auto-submit; set back to 11 whenever the reading changes or a submit
     * fires.
     */
    private var countdown = 11

    override fun initView() {
        super.initView()
        initBodyType(2)
        fragmentView.findViewById<TextView>(R.id.identify).visibility = View.GONE
        popupDetailUtils?.let { packPopupView = it.setPackPopupWindow(requireActivity()) }
    }

    override fun blueToothDone() {
        popupDetailUtils?.popupWindow?.dismiss()
    }

    /**
     * Last scale reading seen by mHandler, compared with each new one to detect a steady scale.
     */
    private var oldWeight = "0"
    /**
     * Auto-submit loop, for weighed categories only. Trace from countdown 11: a message with a new
     * weight stores it and resets to 11, then each message with the same weight counts down 10, 9,
     * and so on while the button shows the number. At 0, after 11 matching readings, it submits
     * the current popup input for mChildren.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what != COUNT_DOWN) return
            val weight = msg.obj as String
            if (isElectrical) return
            if (packPopupView != null) {
                val sureTv = packPopupView!!.findViewById<TextView>(R.id.sureTv)
                val tvWeighTips = packPopupView!!.findViewById<TextView>(R.id.tvWeighTips)
                val etConfirmWeight = packPopupView!!.findViewById<TextView>(R.id.etConfirmWeight) as EditText
                if (weight == oldWeight) {
                    tvWeighTips.text = "请等待电子秤读数平稳"
                    countdown -= 1
                    sureTv.text = "确认入库(${countdown})"
                    Log.e("资源打包", "等待称平稳${countdown}")
                    if (countdown == 0) {
                        Log.e("资源打包", "入库")
                        // Submits only if a category has been opened, because mChildren stays null
                        // until then.
                        if (null != mChildren) submitPack(mChildren!!, etConfirmWeight)
                        countdown = 11
                    }
                } else {
                    countdown = 11
                    oldWeight = weight
                }
            }
        }
    }

    override fun requestData() {
        viewModel.getPackWasteList()
    }

    override fun initData() {
        super.initData()

        // Registers the result observer only while packResultResponse has no value yet, so later
        // calls to initData do not add duplicate observers.
        if (viewModel.packResultResponse.value == null) viewModel.packResultResponse
            .observe(this, Observer { response ->
                lock.lock()

                val packData = response.data
                if (packData != null) {
                    val showPackCode = packData.showPackCode
                    val msg = response.msg
                    // Shows the toast for every response that has data. The print steps below run
                    // only when a pack code is present.
                    clickAction(showPackCode, msg)
                    if (showPackCode != null) {
                        //蓝牙微型打印机打印包裹码
                        onBtPrint(packData)
                        printError(packData)
                    }
                }

                lock.unlock()
            })
    }

    private var printPackData: PackData? = null
    private var printTipsObserved = false

    /**
     * Stores the latest PackData so that a retry prints the newest package. It attaches the
     * "printTips" bus observer only once per fragment, guarded by printTipsObserved.
     */
    fun printError(packData: PackData) {
        val key = "printTips"
        printPackData = packData
        if (printTipsObserved) return
        printTipsObserved = true
        LiveDataBus.get().with(key, Boolean::class.java)
            .observe(this, Observer<Boolean> { aBoolean ->
                if (!aBoolean) return@Observer
                // Sets the bus flag back to false at once, so the same error does not reopen the
                // dialog.
                LiveDataBus.get().with(key).value = false
                makeTipsDialog(
                    R.layout.dialog_tips,
                    "提醒",
                    content = "包裹码打印异常\n请稍后重试？",
                    positive = "重试",
                    negative = "取消",
                    positiveListener = { _, state ->
                        printPackData?.let { onBtPrint(it) }
                        state
                    },
                    negativeListener = { _, _ ->
                        false
                    },
                )
            })
    }

    /**
     * 打包结果
     */
    private fun clickAction(packCode: String?, msg: String) {
        // With an empty pack code, the toast shows the server message with the in-progress image
        // and an empty tip line. Otherwise it says the package was stored and asks the user to
        // stick the code on the package.
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.custom_toast, null)
        if (TextUtils.isEmpty(packCode)) {
            val packName = view.findViewById<TextView>(R.id.packName)
            packName.text = msg
            val tipsImg = view.findViewById<ImageView>(R.id.tipsImg)
            tipsImg.setImageResource(R.mipmap.img_complete_ing)

            val tvPackTips = view.findViewById<TextView>(R.id.tvPackTips)
            tvPackTips.text = ""
        } else {
            val packName = view.findViewById<TextView>(R.id.packName)
            packName.text = "包裹${packCode}已入库"
            val tipsImg = view.findViewById<ImageView>(R.id.tipsImg)
            tipsImg.setImageResource(R.mipmap.ic_toast_top)

            val tvPackTips = view.findViewById<TextView>(R.id.tvPackTips)
            tvPackTips.text = "请将包裹码贴于包裹上"
        }
        // The toast is built on the application context and the inflated custom view, centred
        // vertically.
        val toast = Toast(MainApplication.mContext.applicationContext)
        toast.view = view
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    /**
     * Category whose popup is open; it is used by the auto-submit in mHandler.
     */
    private var mChildren: Children? = null

    @SuppressLint("SetTextI18n")
    override fun setWeight(weight: String) {
        // Ignores empty readings and item-count categories, because those quantities come from
        // manual entry, not the scale.
        if (weight.isEmpty()) return
        if (isElectrical) return
        if (packPopupView != null) {
            val sureTv = packPopupView!!.findViewById<TextView>(R.id.sureTv)
            val tvWeighTips = packPopupView!!.findViewById<TextView>(R.id.tvWeighTips)
            if (weight.isNotEmpty()) {
                val etConfirmWeight = packPopupView!!.findViewById<TextView>(R.id.etConfirmWeight) as EditText
                etConfirmWeight.setText(weight)
                // The confirm button is enabled only for a positive reading, and its label drops
                // the countdown number at zero.
                sureTv.isEnabled = weight.toDouble() > 0
                if (weight.toDouble() <= 0) sureTv.text = "确认入库"

                val currentTimeMillis = System.currentTimeMillis()
                // Throttle: a positive reading reaches packStorage only when more than 800 ms have
                // passed since the last one, so the countdown moves at most one step per 800 ms.
                if (currentTimeMillis - mPressedTime > 800 && weight.toDouble() > 0) {
                    packStorage(weight)
                    mPressedTime = currentTimeMillis
                }

                tvWeighTips.text = if (weight.toDouble() <= 0) "请将可回收物放于电子秤上称重" else "请等待电子秤读数平稳"
            } else sureTv.isEnabled = false
        }
    }

    /**
     * Does nothing but reset the countdown when the popup is hidden, so readings taken with no
     * open category never start an auto-submit.
     */
    private fun packStorage(weight: String) {
        if (!popupDetailUtils!!.popupWindow!!.isShowing) {
            countdown = 10
            return
        }
        val message = Message()
        message.what = COUNT_DOWN
        message.obj = weight
        // The weight travels as the message object; mHandler compares it with oldWeight.
        mHandler.sendMessageAtTime(message, 800)
    }

    override fun btConnectionStatus(isConnect: Boolean) {
        super.btConnectionStatus(isConnect)
        // Item-count categories keep their manual state whatever the scale connection.
        if (isElectrical) return
        if (packPopupView != null) {
            val sureTv = packPopupView!!.findViewById<TextView>(R.id.sureTv)
            val tvWeighTips = packPopupView!!.findViewById<TextView>(R.id.tvWeighTips)
            val etConfirmWeight = packPopupView!!.findViewById<TextView>(R.id.etConfirmWeight) as EditText
            sureTv.isEnabled = isConnect
            tvWeighTips.text = if (isConnect) "请将可回收物放于电子秤上称重" else "蓝牙电子秤未连接"
            sureTv.text = "确认入库"
            // On disconnect the shown weight falls back to "0". On connect the field is given its
            // own text again, which runs the TextWatcher over it once more.
            if (!isConnect)
                etConfirmWeight.setText("0")
            else etConfirmWeight.setText(etConfirmWeight.text)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setPopupWindowViewContext(children: Children) {
        // Without a popup view there is nothing to fill, so mChildren is left unchanged too.
        if (packPopupView == null) return
        val tvCategoryName = packPopupView!!.findViewById<TextView>(R.id.tvCategoryName)
        val etConfirmWeight = packPopupView!!.findViewById<TextView>(R.id.etConfirmWeight) as EditText
        val tvCategoryPrice = packPopupView!!.findViewById<TextView>(R.id.tvCategoryPrice)
        val icRemove = packPopupView!!.findViewById<ImageView>(R.id.icRemove)
        val icAdd = packPopupView!!.findViewById<ImageView>(R.id.icAdd)
        val unit = packPopupView!!.findViewById<TextView>(R.id.unit)
        val tvWeighTips = packPopupView!!.findViewById<TextView>(R.id.tvWeighTips)
        val sureTv = packPopupView!!.findViewById<TextView>(R.id.sureTv)

        mChildren = children

        // Applies the current scale connection state before the category-specific setup below,
        // which can override the button state.
        val weightConnect = BlueToothFactory.connectWeightState.value == BluetoothProfile.STATE_CONNECTED
        btConnectionStatus(weightConnect)

        val categoryList: ResourceCategoryBO? = viewModel.categoryList.value as ResourceCategoryBO
        etConfirmWeight.isEnabled = categoryList?.isAllowSet == "1"
        etConfirmWeight.setText("0")
        tvCategoryName.text = Html.fromHtml(children.name)
        // Type code "1" means counted items: the field can be edited, the +/- buttons show and the
        // unit is pieces. Other codes are weighed in kilograms, with the field locked so the scale
        // fills it.
        when (children.type_code) {
            "1" -> {
                isElectrical = true
                unit.text = "件"
                unit.visibility = View.GONE
                icAdd.visibility = View.VISIBLE
                icRemove.visibility = View.VISIBLE
                etConfirmWeight.isEnabled = true
                sureTv.isEnabled = true
                tvWeighTips.text = ""
                tvCategoryPrice.text = "参考价格" + CurrencyTool.changeF2y(children.price) + "元/件"
            }
            else -> {
                isElectrical = false
                unit.text = "公斤"
                etConfirmWeight.isEnabled = false
                icAdd.visibility = View.GONE
                icRemove.visibility = View.GONE
                unit.visibility = View.VISIBLE
                tvCategoryPrice.text = "参考价格" + CurrencyTool.changeF2y(children.price) + "元/公斤"
            }
        }

        /* 加号 */
        icAdd.setOnClickListener {
            // Drops a trailing dot, adds 1, then floors and cuts the fraction. Example: "3.7"
            // gives 4.7, then 4.0, then "4". Empty input counts as "0" and gives "1".
            var count = etConfirmWeight.text.toString()
            if (count.isNotEmpty()) {
                if (count.substring(count.length - 1, count.length) == ".") count =
                    count.substring(0, count.length - 1)
            }
            if (!isNumeric(count) && count.isNotEmpty() && count == "999") return@setOnClickListener
            val add: BigDecimal? = BigDecimal(if (count.isNullOrEmpty()) "0" else count).plus(
                BigDecimal(
                    1
                )
            )
            val doubleValue = add!!.toDouble()
            val number = Math.floor(doubleValue)
            val str = number.toString()
            val index = str.indexOf(".")
            val str1 = str.substring(0, index)
            etConfirmWeight.setText(str1)
            etConfirmWeight.setSelection(str1.length)
        }
        /* 减号 */
        icRemove.setOnClickListener {
            // Subtracts 1 and keeps the integer part only if it is not negative. Examples: "5"
            // gives "4"; "0.5" gives -1.0 after the floor, so the text stays as it was. "0" and
            // empty input are ignored.
            var count = etConfirmWeight.text.toString()
            if (count.isNotEmpty()) {
                if (count.substring(count.length - 1, count.length) == ".") count =
                    count.substring(0, count.length - 1)
            }
            if (count != "0" && count.isNotEmpty()) {
                val add: BigDecimal? = BigDecimal(count).minus(
                    BigDecimal(
                        1
                    )
                )
                val doubleValue = add!!.toDouble()
                val number = Math.floor(doubleValue)
                val str = number.toString()
                val index = str.indexOf(".")
                val str1 = str.substring(0, index)
                if (number >= 0) {
                    etConfirmWeight.setText(str1)
                    etConfirmWeight.setSelection(str1.length)
                }
            }
        }

        /* 输入框限制输入数量 */
        etConfirmWeight.addTextChangedListener(object : TextWatcher {
            // Normalises input on every change; the setText calls here run this watcher again with
            // the new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isEmpty()) return
                var weightStr = s.toString().trim { it <= ' ' }
                // For counted items every dot is removed, so "12.5" becomes "125", and a lone "."
                // becomes "0".
                if (isElectrical) {
                    val index = weightStr.indexOf(".")
                    /* 有小数点时去掉小数点，只允许输入整数 */
                    if (index != -1 && weightStr.substring(index).isNotEmpty()) {
                        weightStr = weightStr.replace(".", "").trim { it <= ' ' }
                        if (weightStr.isEmpty()) weightStr = "0"
                        etConfirmWeight.setText(weightStr)
                        etConfirmWeight.setSelection(weightStr.length)
                    }

                } else {
                    val substring0 = weightStr.substring(0, 1)
                    //当第一个字符是小数点，自动追加“0”
                    if (substring0 == "." && weightStr.length > 1) {
                        etConfirmWeight.setText("0$weightStr")
                        etConfirmWeight.setSelection(("0$weightStr").length)
                    } else if (weightStr == ".") {
                        tvCategoryPrice.text = "0."
                        etConfirmWeight.setSelection(2)
                    }

                    //最后一位是小数点时忽略小数点
                    val substring: String =
                        weightStr.substring(weightStr.length - 1, weightStr.length)
                    // A trailing dot is ignored for the checks below, so "12." is checked as "12".
                    // A lone "." ends the check here.
                    if (substring == ".")
                        weightStr = weightStr.substring(0, weightStr.length - 1)
                            .also { if (it.isEmpty()) return }

                    //小数位超过一位时截断为一位
                    val value: Int = weightStr.indexOf(".")
                    // More than one decimal digit is cut without rounding, so "3.456" becomes
                    // "3.4".
                    if (value != -1 && weightStr.substring(value)
                            .isNotEmpty() && weightStr.substring(value).length > 2
                    ) {
                        weightStr = BigDecimal(weightStr).setScale(1, BigDecimal.ROUND_DOWN)
                            .toString()
                        etConfirmWeight.setText(weightStr)
                        etConfirmWeight.setSelection(weightStr.length)
                    }
                }
                // Any value above 999 is replaced by the cap "999", for either category type.
                if (weightStr.toDouble() > 999) {
                    etConfirmWeight.setText("999")
                    etConfirmWeight.setSelection(3)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Manual confirm uses the same path as the auto-submit in mHandler.
        sureTv.setOnClickListener {
            submitPack(children, etConfirmWeight)
        }

        popupDetailUtils!!.popupWindow?.showAtLocation(
            fragmentView, Gravity.CENTER, 0, 0
        )
    }

    /**
     * Checks the popup input before sending: a trailing dot is stripped only for counted items,
     * and the message for empty input says "quantity" or "weight" depending on the type. Zero or
     * negative values show a toast and send nothing.
     */
    internal fun submitPack(children: Children, etConfirmWeight: EditText) {
        var weight = etConfirmWeight.text.toString().trim { it <= ' ' }
        /* 如果小数点在最后一位，就提交的时候就过滤掉 */
        if (isElectrical) {
            if (weight.isNotEmpty()) {
                val substring: String =
                    weight.substring(weight.length - 1, weight.length)
                if (substring == ".")
                    weight = weight.substring(0, weight.length - 1)
            }
        }

        if (weight.isEmpty()) {
            ToastTools.showToast(if (isElectrical) "请选择数量" else "重量不能为空")
            return
        }
        if (weight.toDouble() <= 0) {
            ToastTools.showToast("重量不能小于零")
            return
        }
        this.submitPack(
            children.id,
            children.name,
            weight,
            children.own_category_id
        )
    }

    /**
     * 提交数据
     */
    private fun submitPack(
        secondId: String,
        secondName: String,
        realWeight: String,
        ownCategoryId: String?
    ) {
        // Uses this fragment's deviceNum first, then the "device_number" value saved in
        // preferences. If both are blank it asks the user to connect the scale once and sends
        // nothing.
        val blockNum: String = SpEditor.getInstance(requireContext()).loadStringInfo("device_number")
        val deviceNum: String = if (this.deviceNum.isNotBlank()) this.deviceNum
        else if (blockNum.isNotBlank()) blockNum
        else {
            showToast("请预先连接过一次蓝牙电子秤")
            return
        }
        // The user id comes from the "ID" preference; the popup is dismissed right after the
        // request is handed to the view model.
        val uid: String = SpEditor.getInstance(requireContext()).loadStringInfo("ID")
        viewModel.submitPackageInfo(
            realWeight,
            secondId,
            deviceNum,
            uid,
            ownCategoryId!!
        )
        popupDetailUtils!!.popupWindow.dismiss()
    }

    /**
     * Prints through BtPrintHelper2; print errors come back through the "printTips" bus key
     * handled in printError.
     */
    override fun onBtPrint(packData: PackData) {
        BtPrintHelper2.printPos(packData)
    }
}
