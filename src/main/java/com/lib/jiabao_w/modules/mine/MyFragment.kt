/*
 * Shows the signed-in user's profile page and sends taps on its entries to other screens; the page
 * holds this month's statistics, the balance, a role tag, the recycling-application state and an
 * invitation banner. initView wires the click listeners, reads the stored STATUS into type and
 * sets the date range. onResume and onConnected then ask MainViewModel for statistics, user info
 * and invitation data. The observers registered in initData push each result into the views, and
 * type chooses how money is formatted and which entries are visible. The status and
 * faceAuthentication fields, filled by the user-info observer, later decide what onClick does for
 * the application and wallet entries.
 */
package com.lib.jiabao_w.modules.mine

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.com.zenvifen.httpclient.network.model.UserDataResponse
import cn.com.zenvifen.repository.datasource.local.UserLocalData
import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.jiabao.modules.bill.checkout.CheckOutListActivity
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.bill.BillingRecordActivity
import com.lib.jiabao_w.modules.faceverify.IdCardInputActivity
import com.lib.jiabao_w.modules.home.MainViewModel
import com.lib.jiabao_w.modules.home.warehouse.WarehouseActivity
import com.lib.jiabao_w.modules.order.MyOrderListActivity
import com.lib.jiabao_w.modules.ordinaryusers.RegisterRecyclingPeopleActivity
import com.lib.jiabao_w.modules.ordinaryusers.ReviewResultActivity
import com.lib.jiabao_w.modules.qrcode.QrCodeActivity
import com.lib.jiabao_w.modules.web.WebActivity
import com.lib.jiabao_w.modules.withdrawal.MoneyWithdrawalActivity
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.ui.asset.MyMoneybagActivity
import com.lib.jiabao_w.ui.login.LoginActivity
import com.lib.jiabao_w.ui.main.MessageCenterActivity
import com.lib.jiabao_w.ui.mine.SettingActivity
import com.lib.jiabao_w.ui.mine.UserInfoActivity
import com.lib.jiabao_w.utils.ActivityJumpHelper
import com.lib.jiabao_w.utils.ActivityManger
import com.lib.jiabao_w.utils.PickerToolManager
import com.calnevik.modulebase.dialog.MyAlertDialog
import com.zhehe.common.util.SpEditor
import kotlinx.android.synthetic.main.fragment_my.*
import kotlinx.android.synthetic.main.fragment_my.view.*
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * The fragment is its own View.OnClickListener, so one onClick handles every entry registered in
 * initView.
 */
class MyFragment : BaseCommonFragment(), View.OnClickListener {
    override fun getLayoutID(): Int {
        return R.layout.fragment_my
    }

    /**
     * Shared by several onClick branches, each of which puts a fresh Intent here before starting
     * it, so only the most recent one is kept.
     */
    var intent: Intent? = null
    /**
     * Both bounds are set only in initView and are read with !! by every statistics request, so
     * they must be assigned before onResume or onConnected sends one.
     */
    private var dateStart: String? = null
    private var dateEnd: String? = null
    /**
     * Kept in a field so the dialog's negative-button listener can dismiss it.
     */
    private var mTipsDialog: MyAlertDialog? = null
    private val myViewModel by viewModels<MainViewModel>()
    /**
     * Review state of the recycling application from the latest user info; 1, 4, 6 and 8 each get
     * their own label and click action. It stays 0 until the first user-info result arrives.
     */
    internal var status: Int = 0
    internal var faceAuthentication: String = ""//是否实名认证
    private var invited_code:String = ""//邀请码


    override fun initView() {
        setBarTransparent()
        // type decides how every amount is formatted: 1 goes through CurrencyTool, while any other
        // value shows statistics as sent and the balance divided by 100.
        type = SpEditor.getInstance(requireContext()).loadIntInfo("STATUS")
        fragmentView.qr_code_rv.setOnClickListener(this)
        fragmentView.goWallet.setOnClickListener(this)
        fragmentView.remindIv.setOnClickListener(this)
        fragmentView.look_order.setOnClickListener(this)
        fragmentView.position_recycle.setOnClickListener(this)
        fragmentView.resource_deal.setOnClickListener(this)
        fragmentView.make_asst.setOnClickListener(this)
        fragmentView.company_device.setOnClickListener(this)
        fragmentView.look_account.setOnClickListener(this)
        fragmentView.my_depot_rv.setOnClickListener(this)
        fragmentView.set_rv.setOnClickListener(this)
        fragmentView.teaching.setOnClickListener(this)
        fragmentView.help_rv.setOnClickListener(this)
        fragmentView.userInfo.setOnClickListener(this)
        fragmentView.clApplyRecycling.setOnClickListener(this)
        fragmentView.my_recycling_station.setOnClickListener(this)
        fragmentView.my_check_out.setOnClickListener(this)
        // The statistics range runs from the first day of this month to PickerToolManager's
        // current-zero value, both turned into strings.
        dateStart = PickerToolManager.getMonthFirstDay().toString()
        dateEnd = PickerToolManager.getCurrentZero().toString()
        //设置日期
        val builder = SpannableStringBuilder(
            java.text.DecimalFormat("0").format(
                java.util.Calendar.getInstance().get((java.util.Calendar.MONTH)) + 1
            ) + "月"
        )
        // Calendar.MONTH counts from zero, hence the +1 above; in March the text is "3月", and the
        // span from 0 to length-1 styles only "3", leaving the last character unstyled.
        val style = TextAppearanceSpan(requireContext(), R.style.style_text_size30_c3333)
        builder.setSpan(style, 0, builder.length - 1, android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        fragmentView.monthTv.text = builder

        } override fun onResume() {
        // All three requests are sent again on every resume, so the figures are reloaded each time
        // the page comes back into view.
        super.onResume()
        //调用获取统计数据接口

        myViewModel.getRecoveryStatistics(dateStart!!, dateEnd!!)
        myViewModel.getUserInfo_2()
        myViewModel.invitation()
    }

    /**
     * Repeats the same three requests as onResume, so the page is filled again once connectivity
     * returns.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        super.onConnected(networkType)
        myViewModel.getRecoveryStatistics(dateStart!!, dateEnd!!)
        myViewModel.getUserInfo_2()
        myViewModel.invitation()
    }

    override fun initData() {
        //统计数据
        myViewModel.statisticsData.observe(this, Observer { data ->
            fragmentView.recyclingMoney.typeface = MainApplication.iconFontBold
            fragmentView.sellMoney.typeface = MainApplication.iconFontBold
            fragmentView.surplusMoney.typeface = MainApplication.iconFontBold
            // With type 1 the three amounts go through CurrencyTool.changeF2y; otherwise the
            // server strings are shown unchanged.
            if (type == 1) {
                fragmentView.recyclingMoney.text = CurrencyTool.changeF2y(data.expense, true) //回收金额
                fragmentView.sellMoney.text = CurrencyTool.changeF2y(data.income, true)//出售金额
                fragmentView.surplusMoney.text = CurrencyTool.changeF2y(data.totalMoney, true)//剩余金额
            } else {
                fragmentView.recyclingMoney.text = data.expense //回收金额
                fragmentView.sellMoney.text = data.income//出售金额
                fragmentView.surplusMoney.text = data.totalMoney//剩余金额
            }
        })
        // Apart from the labels, this observer stores status and faceAuthentication, which onClick
        // reads later.
        myViewModel.userInfo.observe(this, Observer { bo ->

            status = bo.response.data.status
            // The application label is shown and updated only when type is not 1; a status other
            // than 1, 4, 6 or 8 leaves its text as it was.
            if (type != 1) {
                fragmentView.apply.visibility =View.VISIBLE
                fragmentView.userTag.text = "普通用户"
                //显示状态
                when(status){

                    1 -> {
                        fragmentView.apply.text="申请成功"
                        fragmentView.userTag.text = "回收管家"
                        // A new dialog is built for each user-info result with status 1, so each
                        // such result shows the dialog again; its positive button signs out
                        // through clearLoginState.
                        MyAlertDialog(requireContext(), R.layout.dialog_authentication)
                            .setTitle("")
                            .setContent("您已通过回收管家审核请重新登录")
                            .setPositiveButton("重新登录")
                            .setImg(R.mipmap.ic_apply_recycling_success)
                            .onPositive(object : MyAlertDialog.OnCloseListener {
                                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                                    clearLoginState()
                                }
                            }) .onNegative(object : MyAlertDialog.OnCloseListener {
                                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                                    dialog?.dismiss()
                                }
                            }).show()
                    }
                    4->{
                        fragmentView.apply.text="审核中"
                    }
                    6->{
                        fragmentView.apply.text="审核失败"
                    }
                    8->{
                        fragmentView.apply.text="立即申请"
                        // Status 8 hides the label completely, so the text set just before is not
                        // visible.
                        fragmentView.apply.visibility =View.GONE
                    }
                }



            }
            // setData runs after the status branch. The user tag it writes, when type is not 1 or
            // the role is 1, 2 or 4, replaces the one set above.
            setData(bo.response)
            faceAuthentication = bo.response.data.face_authentication
            // goWallet checks the in-memory copy above; this stored copy is rewritten each time
            // user info arrives.
            SpEditor.getInstance(requireContext()).saveStringInfo("FACE_AUTHENTICATION", faceAuthentication)
        })
        //获取邀请数据
        myViewModel.invit.observe(this,Observer{
            // Does nothing when the invitation data is null. Otherwise it loads the banner, with
            // the launcher icon as placeholder and error image, shows the amount per invite and
            // makes the banner open the share link in WebActivity.
            it.data?.let {bean ->
                //图片
                Glide.with(requireActivity())
                    .load(bean.banner)
                    .apply(
                        RequestOptions()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                    )
                    .into(fragmentView.ivTuijian)
                fragmentView.tvTjMoney.text="每邀请一单，获得"+bean.money+"元"
                //点击打开分享页
                fragmentView.ivTuijian.setOnClickListener {
                  com.lib.jiabao_w.modules.web.WebActivity.actionStart(requireContext(),bean.sharelink!!,"",true)
                }

            }


        })
    }

    //清除登录状态
    internal fun clearLoginState() {
        // Closes every tracked activity and wipes stored user and device data before starting the
        // login screen. NEW_TASK with CLEAR_TASK makes login the root of a new task, so Back
        // cannot return here.
        ActivityManger.finishAll()
        UserLocalData.getInstance(requireContext().applicationContext)
            .clearUserInfo()
        UserLocalData.getInstance(requireContext().applicationContext)
            .clearDeviceInfo()
        val intent = Intent(context, LoginActivity::class.java)
        //清空任务栈后打开登录页
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Read from SpEditor in initView. Until then it is 0, which takes the non-1 branch everywhere.
     */
    private var type: Int = 0
    @SuppressLint("SetTextI18n")
    internal fun setData(response: UserDataResponse) {
        // The avatar is loaded only for a non-null, non-empty URL; otherwise headIv keeps the
        // image it already had.
        if (response.data.avatar != null && response.data.avatar != "") {//设置头像
        Glide.with(this).load(response.data.avatar).
                    into(fragmentView.headIv)
        }
        fragmentView.userIdTv.text = "ID:${response.data.invited_code}"
        fragmentView.nickNameTv.text = response.data.name
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is switched back on in the next line.
        fragmentView.userIdTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        fragmentView.userIdTv.paint.isAntiAlias = true
        // Falls back to an empty string when the server sends no code.
        invited_code = response.data.invited_code?:""//邀请码
        val totalMoney = response.data.balance
        // The raw balance is shown first and then replaced in both branches below.
        totalMoneyTv.text = totalMoney
        totalMoneyTv.typeface = MainApplication.iconFontBold
        // ##.## keeps at most two decimals and drops trailing zeros: a balance of "12345" becomes
        // 123.45, and "1200" becomes 12.
        val decimalFormat: NumberFormat = DecimalFormat("##.##")
        // type 1 hides the application entry. Any other type hides the warehouse entry, shows the
        // application entry and resets the tag to ordinary user.
        if (type == 1) {
            totalMoneyTv.text = CurrencyTool.changeF2y(totalMoney, true)
            moneyUnit.text = "(元)"
            text3.text = "账单"
            tvConvert.visibility = View.GONE
            clApplyRecycling.visibility = View.GONE
        } else {
            val strDouble = decimalFormat.format(response.data.balance.toDouble() / 100)
            totalMoneyTv.text = strDouble
            moneyUnit.text = "(元)"
            text3.text = "账单(元)"
            tvConvert.visibility = View.GONE
            my_depot_rv.visibility = View.GONE
            clApplyRecycling.visibility = View.VISIBLE
            fragmentView.userTag.text = "普通用户"
        }
        // Roles 1, 2 and 4 override the tag. Only role 2 shows the invitation block tuijian, the
        // other two hide it, and any other role leaves tag and block unchanged.
        when(response.data.recycling_role){
            "1"->{
                fragmentView.userTag.text = "社会回收人员"
                //社会回收人员
                fragmentView.tuijian.visibility = View.GONE
            }
            "2"->{
                //回收管家
                fragmentView.userTag.text = "回收管家"
                fragmentView.tuijian.visibility = View.VISIBLE
            }

            "4"->{
                //大件回收人员
                fragmentView.userTag.text = "大件回收人员"
                fragmentView.tuijian.visibility = View.GONE
            }
        }
    }

    /**
     * Routes each registered entry by view id; an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.userInfo -> {
                ActivityJumpHelper.startActivity(this@MyFragment,UserInfoActivity::class.java)
            }
            R.id.look_account -> {//账单
                BillingRecordActivity.actionStart(requireContext())
            }
            // Uses the last known status: 1 signs out, 4 and 6 open the review result with that
            // code as a string, and 8 opens registration. Any other value, including the initial
            // 0, does nothing.
            R.id.clApplyRecycling -> {//申请成为回收管家
                when (status) {
                    1 -> {
                        //已通过审核，需重新登录
                        clearLoginState()
                    }
                    4->{
                        //审核中
                        ReviewResultActivity.actionStart(requireContext(),"4")
                    }
                    6->{
                        //审核失败
                        ReviewResultActivity.actionStart(requireContext(),"6")
                    }
                    8 -> {
                        //未认证
                        RegisterRecyclingPeopleActivity.actionStart(requireContext())
                    }

                }
            }
            R.id.qr_code_rv -> {
                QrCodeActivity.actionStart(requireContext())
            }
            R.id.remindIv -> {
                ActivityJumpHelper.startActivity(this,MessageCenterActivity::class.java)
            }
            // The order-list entries differ only in the index extra: make_asst passes 0,
            // position_recycle 1, resource_deal 2 and company_device 3, while look_order passes
            // none.
            R.id.look_order -> {
                //查看所有订单
                startActivity(Intent(requireContext(), MyOrderListActivity::class.java))
            }
            R.id.position_recycle -> {
                //待上门
                intent = Intent(requireContext(), MyOrderListActivity::class.java)
                intent!!.putExtra("index", 1)
                startActivity(intent)
            }
            R.id.resource_deal -> {
                //待打包
                intent = Intent(requireContext(), MyOrderListActivity::class.java)
                intent!!.putExtra("index", 2)
                startActivity(intent)
            }
            R.id.make_asst -> {
                intent = Intent(requireContext(), MyOrderListActivity::class.java)
                intent!!.putExtra("index", 0)
                startActivity(intent)
            }
            R.id.company_device -> {
                intent = Intent(requireContext(), MyOrderListActivity::class.java)
                intent!!.putExtra("index", 3)
                startActivity(intent)
            }
            R.id.my_depot_rv -> {
                //我的仓库
               WarehouseActivity.actionStart(requireContext())
            }
            R.id.set_rv -> {
                //设置中心
                intent = Intent(requireContext(), SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.teaching -> {
                //教学视频

            val intent =Intent(context, WebActivity::class.java)


               // Here intent is a local val that hides the field, so the field keeps its earlier
               // value; WebActivity receives the page through the url and title extras.
               intent!!.putExtra("url", "http://www.recycle-app.example/h5/www//recycle-app/jiaoxuevideo/index.html")
                intent!!.putExtra("title", "教学视频")

                startActivity(intent)
            }
            R.id.help_rv -> {
                // Unlike the teaching branch, this one reuses the intent field.
                intent = Intent(requireContext(), WebActivity::class.java)

                intent!!.putExtra("url", "http://www.recycle-app.example/h5/www/recycle-app/helpcenter/helpcenter.html")
                intent!!.putExtra("title", "帮助中心")
                startActivity(intent)

            }
            R.id.my_recycling_station->{
                    MyRecyclingStationListActivity.actionStart(requireContext())
            }
            R.id.goWallet->{
                // Wallet access needs the stored label "已认证". With it, status 1 opens the wallet
                // page and any other status opens withdrawal with the status passed along; without
                // it, a dialog offers to start ID-card verification.
                if (faceAuthentication=="已认证"){
                    if (status==1){
                        ActivityJumpHelper.startActivity(this,MyMoneybagActivity::class.java)
                    }else{
                        MoneyWithdrawalActivity.actionStart(requireContext(),status)
                    }
                }else{
                   // Each tap builds a new dialog and puts it in mTipsDialog; the negative button
                   // dismisses whichever dialog the field holds at that moment.
                   mTipsDialog = MyAlertDialog(requireContext(), R.layout.dialog_authentication)
                        .setTitle("")
                        .setContent("为了保障您的账户安全，更好的使用青禾回收管家服务，请先完成实名认证！")
                        .setPositiveButton("去实名认证")
                        .setNegativeButton("暂不认证")
                        .onPositive(object : MyAlertDialog.OnCloseListener {
                            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                                startActivity(Intent(requireContext(), IdCardInputActivity::class.java))
                            }
                        }).onNegative(object : MyAlertDialog.OnCloseListener {
                            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                                mTipsDialog?.dismiss()
                            }
                        })
                    mTipsDialog?.show()
                }

            }
            R.id.my_check_out->{
                CheckOutListActivity.actionStart(requireContext())
            }
        }
    }

}
