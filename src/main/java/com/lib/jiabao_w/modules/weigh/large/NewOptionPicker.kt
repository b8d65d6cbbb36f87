package com.lib.jiabao_w.modules.weigh.large

import android.app.Activity
import com.github.gzuliyujiang.wheelpicker.OptionPicker

/**
 * 楼层等单列选项的底部选择器（大件回收）。
 */
class NewOptionPicker(activity: Activity) : OptionPicker(activity)
