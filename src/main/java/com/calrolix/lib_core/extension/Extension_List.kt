package com.calrolix.lib_core.extension

/**
 * 安全获取
 * @receiver List<E>
 * @param position Int
 * @return E?
 */
fun <E> List<E>.safeGet(position: Int): E? =
    if (position < size && position >= 0) this[position] else null
