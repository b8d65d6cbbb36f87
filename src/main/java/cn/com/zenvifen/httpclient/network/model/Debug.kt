/*
 * Maps the JSON _GET and _POST keys, which Gson may leave null despite the non-null types.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class Debug(
    @SerializedName("_GET")
    val gET: GET,
    @SerializedName("_POST")
    val pOST: POST
)
