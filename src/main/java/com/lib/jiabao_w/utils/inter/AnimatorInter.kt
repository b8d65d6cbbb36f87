/*
 * Contract for starting an animation on an ImageView and cancelling it.
 */
package com.lib.jiabao_w.utils.inter

import android.widget.ImageView

/**
 * @Describe 动画抽象类
 */
open interface AnimatorInter {

    fun startAnimator(view: ImageView)

    fun cancelAnim()
}
