package unnamed

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils

fun showToast(msg: String?) {
    ToastUtils.showShort(msg)
}

/**
 * msg is a string resource id, not text.
 */
fun showToast(msg: Int) {
    ToastUtils.showShort(msg)
}

/**
 * Centered on screen; duration is the builder's default, unlike the Int overload's showLong.
 */
fun showLongToast(msg: String) {
    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg)
}

fun showLongToast(msg: Int) {
    ToastUtils.showLong(msg)
}

/**
 * "text".showToast(): the same toasts as showToast(text) and showLongToast(text). Their JVM names
 * differ because the JVM signatures would be the same.
 */
@JvmName("showTextToast")
fun String?.showToast() {
    showToast(this)
}

/**
 * A null text shows as "null".
 */
@JvmName("showTextLongToast")
fun String?.showLongToast() {
    showLongToast(toString())
}
