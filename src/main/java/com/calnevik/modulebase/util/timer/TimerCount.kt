/*
 * Abstract CountDownTimer that forwards its duration and tick interval unchanged; subclasses
 * implement onTick and onFinish.
 */
package com.calnevik.modulebase.util.timer

import android.os.CountDownTimer

abstract class TimerCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
}
