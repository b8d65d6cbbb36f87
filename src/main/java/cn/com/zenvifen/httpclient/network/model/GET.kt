/*
 * Holds the single string Gson reads from the JSON key r.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class GET(
        @SerializedName("r")
        val  r:String
)
