/*
 * Morning and afternoon opening strings; all-default parameters give a no-arg constructor, so
 * absent keys stay empty.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ServiceTime(
    @SerializedName("opening_am") var openingAm: String = "",
    @SerializedName("opening_pm") var openingPm: String = "",
) : Serializable
