/*
 * Holds the WeChat app id and secret as compile-time string constants.
 */
package com.calnevik.modulebase.constants

object AppConstants {
    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val WX_APP_Secret = "YOUR_WX_APP_SECRET"
}
