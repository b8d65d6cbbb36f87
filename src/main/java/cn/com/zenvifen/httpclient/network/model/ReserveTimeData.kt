/*
 * Wraps the Date list found under a reserve time reply's data key.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class ReserveTimeData(
    @SerializedName("list")
     var list: List<Date>?
)
