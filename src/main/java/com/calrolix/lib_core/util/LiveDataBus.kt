/*
 * Keeps one MutableLiveData per string key in a process-wide singleton; with() creates it on first
 * use and post() hands a value to it on the right thread.
 */
package com.calrolix.lib_core.util

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * 基于 LiveData 的简单消息总线：同一个 key 共用一个 LiveData
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        // The cast is unchecked: every caller of one key gets the same instance whatever type it
        // asks for.
        return bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>
    }

    /**
     * 发送消息：主线程立即分发，其他线程切到主线程分发
     */
    fun post(key: String, value: Any?) {
        val liveData = with(key, Any::class.java)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }

    companion object {
        private val instance by lazy { LiveDataBus() }

        @JvmStatic
        fun get(): LiveDataBus = instance
    }
}
