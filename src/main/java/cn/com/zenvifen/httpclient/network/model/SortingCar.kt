/*
 * One vehicle entry read from the car_number, serial and transport_code JSON string keys.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class SortingCar(
    @SerializedName("car_number") val carNumber: String,
    @SerializedName("serial") val serial: String,
    @SerializedName("transport_code") val transportCode: String
)
