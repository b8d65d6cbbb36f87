/*
 * Holds activities by name in one shared map so they can be finished together; clear drops
 * references without finishing them.
 */
package com.lib.jiabao_w.modules.faceverify.manager

import android.app.Activity

object FaceActivityManager {
    private val destroyMap: MutableMap<String, Activity> = HashMap()
    fun addDestroyActivity(activity: Activity, activityName: String) {
        // A repeated name replaces the earlier activity.
        destroyMap[activityName] = activity
    }

    fun clear() {
        if (destroyMap.isNotEmpty()) {
            destroyMap.clear()
        }
    }

    fun destroyActivity() {
        val keySet: Set<String> = destroyMap.keys
        for (key in keySet) {
            destroyMap[key]!!.finish()
        }
    }
}
