/*
 * Wraps one shared Gson instance for serialising, parsing and flattening request objects into
 * parameter maps; entityToMap goes through Gson's JSON tree and toValue unwraps each top-level
 * member.
 */
package com.calrolix.lib_core.util

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Json 工具（Gson）
 */
object JsonUtils {

    private val gson = Gson()

    /**
     * 对象 -> Json 字符串
     */
    @JvmStatic
    fun toJson(obj: Any?): String {
        return gson.toJson(obj)
    }

    /**
     * Json 字符串 -> 对象；为空或解析失败时返回 null
     */
    @JvmStatic
    fun <T> toObject(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            // Any parse error, including malformed JSON, is caught and logged, so null means empty
            // input or a failure.
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            LogUtil.e("Json解析失败：" + e.message)
            null
        }
    }

    /**
     * 请求实体 -> 参数 Map（按字段的序列化名，值为 null 的字段不放入）。
     * 数字保持原样（1 不会变成 1.0），嵌套对象 / 数组保留为 Json 结构。
     */
    @JvmStatic
    fun entityToMap(obj: Any?): LinkedHashMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        if (obj == null) return map
        val tree = gson.toJsonTree(obj)
        if (!tree.isJsonObject) return map
        // Map order follows the JSON object's entry order, and null members are dropped by
        // toValue.
        for ((key, value) in tree.asJsonObject.entrySet()) {
            toValue(value)?.let { map[key] = it }
        }
        return map
    }

    private fun toValue(element: JsonElement): Any? {
        if (element.isJsonNull) return null
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                // asNumber keeps Gson's lazily parsed number, so a field holding 1 still prints as
                // 1 rather than 1.0 as a double would.
                primitive.isNumber -> primitive.asNumber
                else -> primitive.asString
            }
        }
        return element
    }
}
