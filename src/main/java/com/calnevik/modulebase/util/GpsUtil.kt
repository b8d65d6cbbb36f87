/*
 * Reports whether location is switched on, counting it as on when either the GPS provider or the
 * network provider is enabled.
 */
package com.calnevik.modulebase.util

import android.content.Context
import android.location.LocationManager

object GpsUtil {
    /**
     * 定位是否打开：GPS 或网络定位任一可用即为打开。
     */
    fun isOPen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
