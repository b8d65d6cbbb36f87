package com.calnevik.modulebase.bus

import androidx.lifecycle.MutableLiveData

/**
 * 事件总线：每个 key 对应一个 MutableLiveData，发送方 setValue/postValue，接收方 observe。
 * Every form of with() hands out the same instance for a key, whatever type it is asked as. As
 * with any LiveData, a new observer first gets the last value sent on its key.
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<Any>>()

    /**
     * Synchronized so concurrent first calls for a key share one LiveData; the type is never
     * checked against earlier calls.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    fun with(key: String): MutableLiveData<Any> = with(key, Any::class.java)

    /**
     * with<T>(key): the typed form without a class, for Kotlin callers that name the type.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("withType")
    fun <T> with(key: String): MutableLiveData<T> = with(key) as MutableLiveData<T>

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = INSTANCE
    }
}
