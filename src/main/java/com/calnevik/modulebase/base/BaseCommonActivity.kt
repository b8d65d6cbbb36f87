/*
 * Base activity that fixes the creation order for subclasses: light status bar, the layout from
 * getLayoutID, then the initView, initData and onViewClick hooks. On a touch down it hides the
 * soft keyboard when the touch falls outside the focused EditText. It ties a view model's loading
 * state to the shared LoadingUIHelper, builds and shows tip dialogs held in tipsDialog, copies
 * text to the clipboard, and logs network connect and disconnect callbacks.
 */
package com.calnevik.modulebase.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.calnevik.modulebase.dialog.MyAlertDialog
import com.calnevik.modulebase.util.LoadingUIHelper
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.orhanobut.logger.Logger

@SuppressLint("Registered")
abstract class BaseCommonActivity : AppCompatActivity(), NetworkUtils.OnNetworkStatusChangedListener {
    var iconFontBold: Typeface? = null
    /**
     * Assigned only in makeTipsDialog; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tipsDialog: MyAlertDialog
    var loading: LoadingUIHelper = LoadingUIHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, true)
        // The content view is set before initView so subclasses can look up their views there, and
        // data and click setup run after that.
        setContentView(getLayoutID())
        initView()
        initData()
        onViewClick()
    }

    /**
     * 设置沉浸式状态栏
     */
    fun setBarTransparent() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
    }

    /**
     * 设置沉浸式状态栏及控制布局高度
     */
    fun setBarTransparentAndHeight(titleLayout: View, backView: View) {
        BarUtils.transparentStatusBar(this)
        val layoutParams = titleLayout.layoutParams
        // Grows the title bar by the action bar height and pads its top by a third of it, e.g. 168
        // px gives +168 height and 56 px top padding.
        layoutParams.height += BarUtils.getActionBarHeight()
        titleLayout.setPadding(0, BarUtils.getActionBarHeight().div(3), 0, 0)
        // Reassigning the params makes the view lay out again with the new height.
        titleLayout.layoutParams = layoutParams
        backView.setOnClickListener { finish() }
    }

    fun <T : BaseCommonViewModel> loadingAnimation(viewModel: T) {
        // Observed with the activity's lifecycle; 0 shows the loading dialog, 1 dismisses it, and
        // any other value is ignored.
        viewModel.loadingState().observe(this, Observer {
            when (it) {
                0 -> loading.showLoading(this, true)
                1 -> loading.dismissLoadingDialog()
            }
        })
    }

    /**
     * 设置布局layout_ID
     */
    abstract fun getLayoutID(): Int

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化Data
     */
    open fun initData() {

    }

    /**
     * 初始化Click
     */
    open fun onViewClick() {

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN, so each gesture is tested once.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val isVisible = KeyboardUtils.isSoftInputVisible(this)
            if (isVisible) {
                val v = currentFocus
                if (isShouldHideKeyboard(v, ev)) {
                    // v is non-null here because isShouldHideKeyboard returns false when it is
                    // null.
                    hideKeyboard(v!!.windowToken)
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        Logger.d("监听到网络连接")
    }

    override fun onDisconnected() {
        Logger.d("监听网络断开")
    }

    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            // Bounds are in window coordinates and the comparisons are strict, so with left 100
            // and width 200 a touch at x 300 counts as outside.
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // With no focus or a non-EditText focus the keyboard is left alone.
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun makeTipsDialog(
        @LayoutRes layoutRes: Int,
        title: String = "提醒",
        content: String = "",
        @DrawableRes img: Int = -1,
        positive: String = "确定",
        negative: String = "取消",
        @ColorRes cancelColor: Int = -1,
        @ColorRes submitColor: Int = -1,
        positiveListener: (dialog: Dialog, confirm: Boolean) -> Boolean,
        negativeListener: (dialog: Dialog, cancel: Boolean) -> Boolean
    ): MyAlertDialog {
        // Each call replaces tipsDialog with a new dialog; the -1 defaults reach MyAlertDialog
        // unchanged.
        tipsDialog = MyAlertDialog(this, layoutRes)
            .setTitle(title)
            .setContent(content)
            .setPositiveButton(positive)
            .setNegativeButton(negative)
            .setCancelColor(cancelColor)
            .setSubmitColor(submitColor)
            .setImg(img)
            .onPositive { dialog, confirm -> positiveListener(dialog!!, confirm) }
            .onNegative { dialog, confirm -> negativeListener(dialog!!, confirm) }
        tipsDialog.show()
        return tipsDialog
    }

    fun copyText(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Creates a new text clip to put on the clipboard
        val clip = ClipData.newPlainText("Label", text)
        // Replaces whatever clip was current before the toast confirms the copy.
        clipboard.setPrimaryClip(clip)
        ToastUtils.make().show("复制完成")
    }

    override fun onDestroy() {
        super.onDestroy()
        // recycle runs after super.onDestroy and is empty here.
        recycle()
    }

    fun recycle() {

    }
}
