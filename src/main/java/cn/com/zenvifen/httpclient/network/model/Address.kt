/*
 * Gson maps JSON to an address record, and Serializable lets the record also travel through Java
 * serialization.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and a JSON object
 * without "id" leaves id at -1.
 */
data class Address(
        /**
         * 地址名
         */
        @SerializedName("address")
        var address: String = "",

        /**
         * 地址的block
         */
        @SerializedName("block")
        var block: String = "",

        /**
         * 地址的id
         */
        @SerializedName("id")
        var id: Int = -1
) : Serializable
