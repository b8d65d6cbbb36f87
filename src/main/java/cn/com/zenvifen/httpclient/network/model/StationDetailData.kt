/*
 * Holds one station's detail as Gson reads it from the JSON keys named in each SerializedName
 * annotation; every field is nullable, so a missing key leaves null rather than failing the parse.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StationDetailData(
    @SerializedName("address")
    var address: Address?,
    @SerializedName("img")
    var img: MutableList<Img>?,
    @SerializedName("service_day")
    var serviceDay: String?,
    @SerializedName("service_time")
    var serviceTime: ServiceTime?,
    @SerializedName("area_service_day")
    var areaServiceDay: String?,
    @SerializedName("area_service_time")
    var areaServiceTime: MutableList<String>?
) : Serializable
