/*
 * Pairs a nullable numeric id with a count held as String.
 */
package cn.com.zenvifen.httpclient.network.model

data class LargeOrderBean(var id:Int?,var num:String?)
