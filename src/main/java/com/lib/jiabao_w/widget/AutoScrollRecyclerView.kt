/*
 * A RecyclerView whose touch dispatch consumes every event without calling super, so neither the
 * list nor its children react to touches.
 */
package com.lib.jiabao_w.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class AutoScrollRecyclerView(mContext: Context, attrs: AttributeSet?) : RecyclerView(mContext, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
