/*
 * Stores tracking parameters as strings in a hash map, converting each value with toString on set;
 * setIfNull and merge only fill keys that are missing or null, and setters return the instance so
 * calls can be chained.
 */
package cn.belrafen.light.track.core

import java.io.Serializable
import java.util.HashMap

/**
 * Desc: 数据上报配置类，配置通用公参
 */
open class TrackParams : Iterable<Any>, Serializable {

    private val values = HashMap<String, String?>()

    fun get(key: String) = values[key]

    fun get(key: String, defValue: String?) = values[key] ?: defValue

    override fun iterator() = values.iterator()

    /**
     * Each entry of the other params goes through setIfNull: if key a is 1 here and 2 there, it
     * stays 1, and a null argument changes nothing.
     */
    fun merge(params: TrackParams?): TrackParams {
        params?.forEach {
            it as Map.Entry<*, *>
            setIfNull(it.key as String, it.value as String?)
        }
        return this
    }


    operator fun set(key: String, value: Any?): TrackParams {
        values[key] = value?.toString()
        return this
    }

    fun setIfNull(key: String, value: Any?): TrackParams {
        if (values[key] == null) {
            return set(key, value)
        }
        return this
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("[")
        values.forEach {
            stringBuilder.append(" " + it.key + " = " + it.value + " ,")
        }
        // drop the trailing comma, but keep the opening bracket when there are no entries
        if (values.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.append("]").toString()
    }
}
