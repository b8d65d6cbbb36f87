/*
 * Applies status-bar styling through UltimateBarX, with one overload for a fragment and one for an
 * activity. Each builds a chain and ends with applyStatusBar.
 */
package com.calnevik.modulebase.util

import android.graphics.Color

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.calnevik.modulebase.R
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX

object UltimateBarXUtil {
    @Throws(IllegalAccessException::class)
    fun setStateBar(fragment: Fragment, fitWindow: Boolean,fontColor:Boolean) {
        UltimateBarX.with(fragment).colorRes(R.color.white)
            .fitWindow(fitWindow)
            .light(fontColor)
            .applyStatusBar()

    }

    @Throws(IllegalAccessException::class)
    fun setStateBar(activity: FragmentActivity, fitWindow: Boolean) {
        // Unlike the fragment overload, light is fixed to true here. The chain sets both a plain
        // color and a resource color for the bar and for lvLightColor.
        UltimateBarX.with(activity)
            .fitWindow(fitWindow)
            .color(Color.TRANSPARENT)
            .colorRes(R.color.white)
            .light(true)
            .lvLightColor(Color.GRAY)
            .lvLightColorRes(R.color.white)
            .applyStatusBar()

    }

}
