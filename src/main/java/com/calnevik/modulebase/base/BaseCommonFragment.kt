/*
 * Base fragment: `onCreateView` inflates the subclass layout and then runs `initView`, `initData`
 * and `onViewClick` in that order. It listens for network changes from `onViewCreated` until
 * `onDestroy`. It also offers status-bar and back-press helpers, a loading dialog driven by a
 * `BaseCommonViewModel`'s LiveData, a tips-dialog builder and a numeric-string check.
 */
package com.calnevik.modulebase.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calnevik.modulebase.dialog.MyAlertDialog
import com.calnevik.modulebase.util.LoadingUIHelper
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.orhanobut.logger.Logger
import java.util.regex.Pattern

abstract class BaseCommonFragment : Fragment(), NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Renaming the JVM getter keeps it from clashing with the explicit `getFragmentView()` below.
     * The field is set in `onCreateView`, and reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    @get:JvmName("fragmentView")
    lateinit var fragmentView: View
    fun getFragmentView() = fragmentView
    /**
     * Holds the bundle from the latest `onCreateView`; it is null on a first creation.
     */
    var savedInstanceState: Bundle? = null
    var loading: LoadingUIHelper = LoadingUIHelper()
    val uiLoading: LoadingUIHelper = LoadingUIHelper()
    var screenWidth = 0

    /** 处理弹窗 */
    lateinit var tipsDialog: MyAlertDialog

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with `attachToRoot` false because the fragment framework adds the
        // returned view to the container itself.
        fragmentView = inflater.inflate(getLayoutID(), container, false)
        this.savedInstanceState = savedInstanceState
        // All three hooks run before the view is returned, so they run before `onViewCreated` and
        // before the network listener is registered.
        initView()
        initData()
        onViewClick()

        // 点击其他地方收起键盘
        KeyboardUtils.clickBlankArea2HideSoftInput()
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    /**
     * 设置状态栏的背景是透明色
     */
    fun setBarTransparent() {
        BarUtils.transparentStatusBar(this.requireActivity())
        BarUtils.setStatusBarLightMode(this.requireActivity(), false)
    }

    fun setBarLight() {
        BarUtils.setStatusBarLightMode(this.requireActivity(), true)
    }

    /** 给布局动态添加状态栏的高度 */
    fun addMeasuredHeight(view: View) {
        // Posting waits for layout so that `measuredHeight` is set. For example, 100px measured +
        // 72px status bar + 12dp (36px at density 3) gives 208px.
        view.post {
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            val height = view.measuredHeight + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(12f)
            layoutParams.height = height
            view.layoutParams = layoutParams
        }
    }

    /** 给布局动态添加状态栏的高度 */
    fun addStatusBarHeight(view: View) {
        // The cast throws if the parent's layout params are not margin params. Each call adds the
        // status-bar height again, so calling it twice doubles the offset.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
                params.leftMargin,  /* 左 */
                params.topMargin + BarUtils.getStatusBarHeight(),  /* 上 */
                params.rightMargin,  /* 右 */
                params.bottomMargin
        ) /* 下 */
    }

    /** 获取布局ID */
    abstract fun getLayoutID(): Int

    /** 执行初始化操作 */
    abstract fun initView()

    /** 请求数据 */
    open fun initData() {}

    /** 控件的点击事件 */
    open fun onViewClick() {}

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        Logger.d("监听到网络连接")
    }

    override fun onDisconnected() {
        Logger.d("监听网络断开")
    }

    open fun initToolbar(view: View, titleView: TextView, title: String) {
        // A click on the given view finishes the whole host activity, not just this fragment.
        view.setOnClickListener {
            requireActivity().finish()
        }
        titleView.text = title
    }

    /** 用来获取手机的屏宽 */
    fun getScreenWidth_2() {
        // The result is stored in `screenWidth` rather than returned, so read `screenWidth` after
        // calling this.
        val dm = DisplayMetrics()
        val windowManager: WindowManager = requireActivity().windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
    }

    /** 给Activity添加返回拦截事件只要调用该方法就可以 */
    fun onBackPressed() {
        // Each call adds another callback, and every back press then finishes the host activity.
        requireActivity().onBackPressedDispatcher.addCallback {
            this.isEnabled = true
            activity?.finish()
        }
    }

    /** 监听ViewModel 中loading变量的值 */
    fun <T : BaseCommonViewModel> loadingAnimation(viewModel: T) {
        // The observer is bound to this fragment's lifecycle, and values other than `LOADING` and
        // `LOADING_END` are ignored.
        viewModel.loadingState().observe(this, Observer { i ->
            when (i) {
                BaseCommonViewModel.LOADING -> {
                    loading.showLoading(requireContext(), true)
                }
                BaseCommonViewModel.LOADING_END -> {
                    loading.dismissLoadingDialog()
                }
            }
        })
    }

    fun isDialogInitialised(): Boolean {
        // `tipsDialog` is only set by `makeTipsDialog`, so check this before touching it.
        return this::tipsDialog.isInitialized
    }

    fun etFocusChange(et: EditText) {
        et.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    fun makeTipsDialog(
            layoutRes: Int,  // 布局资源
            title: String = "提醒",
            content: String = "",
            img: Int = -1,
            positive: String = "确定",
            negative: String = "取消",
            positiveListener: (dialog: Dialog, confirm: Boolean) -> Boolean, // 确定点击回调
            negativeListener: (dialog: Dialog, confirm: Boolean) -> Boolean = { _, _ -> false }, // 取消点击回调
    ): MyAlertDialog {
        // Each call replaces `tipsDialog` and shows it at once. The listeners get the dialog via
        // `!!`, so a null dialog throws. The default negative listener returns false.
        tipsDialog = MyAlertDialog(requireContext(), layoutRes).setTitle(title)
                .setContent(content).setPositiveButton(positive).setNegativeButton(negative)
                .setImg(img).onPositive { d, confirm -> positiveListener(d!!, confirm) }
                .onNegative { d, confirm -> negativeListener(d!!, confirm) }
        tipsDialog.show()
        return tipsDialog
    }

    fun isNumeric(str: String): Boolean {
        // The pattern is an optional sign, digits, then an optional fraction: "-12.5" matches,
        // while ".5", "1e3" and "" do not.
        val pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?\$") // 定义正则表达式
        val matcher = pattern.matcher(str) // 规则匹配
        return matcher.matches()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog still showing so it does not outlive the fragment.
        loading.dismissLoadingDialog()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }
}
