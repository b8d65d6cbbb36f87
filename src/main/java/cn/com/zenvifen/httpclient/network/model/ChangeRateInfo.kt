/*
 * Carries a single number string, empty unless a value is given.
 */
package cn.com.zenvifen.httpclient.network.model

data class ChangeRateInfo(var number: String = "")
