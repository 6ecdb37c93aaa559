/*
 * Reads Android system properties by reflection: the init block looks up the class and its
 * one-String-argument get method once, and both get operators call that cached Method with the
 * key. Any lookup or call failure gives an empty string or the given default instead of throwing.
 */
package com.welvavan.miyu.chat.modules.room.floating

import android.text.TextUtils
import java.lang.reflect.Method

object SystemProperties {

    private val getStringProperty: Method?

    init {
        // Runs once on first use; a null class makes getMethod return null, so every later read
        // falls back.
        getStringProperty = getMethod(getClass("android.os.SystemProperties"))
    }

    private fun getClass(className: String): Class<*>? {
        var clz: Class<*>?
        try {
            clz = Class.forName(className)
            if (null == clz) throw ClassNotFoundException()
        } catch (classNotFoundException: ClassNotFoundException) {
            // Retries through the system class loader when Class.forName fails; if both fail, null
            // is returned.
            try {
                val classLoader = ClassLoader.getSystemClassLoader()
                clz = classLoader.loadClass(className)
            } catch (classNotFoundException2: ClassNotFoundException) {
                clz = null
            }
        }

        return clz
    }

    private fun getMethod(clz: Class<*>?): Method? {
        var method: Method?
        method = null
        if (clz != null) {
            try {
                method = clz.getMethod("get", String::class.java)
            } catch (ex: Exception) {

            }
        }
        return method
    }

    /**
     * key值，获取系统属性值
     */
    operator fun get(key: String): String {
        if (null != getStringProperty) {
            try {
                // The receiver is null because get is invoked as a static method; a null value
                // yields an empty string.
                val value = getStringProperty.invoke(null, key) ?: return ""

                return trimToEmpty(value.toString())
            } catch (ex: Exception) {
            }

        }

        return ""
    }

    /**
     * 获取系统属性
     * 如果未设置，则返回 def 值
     */
    operator fun get(key: String, def: String?): String {
        if (null != getStringProperty) {
            try {
                // A blank value, or a null that fails the cast, ends with def; for example "  "
                // trims to empty, becomes null, and def is returned.
                val value = getStringProperty.invoke(null, key) as String
                return defaultString(trimToNull(value), def)
            } catch (ex: Exception) {
            }

        }

        return def ?: ""
    }

    private fun trim(str: String?): String? {
        return str?.trim()
    }

    private fun trimToEmpty(str: String?): String {
        return str?.trim() ?: ""
    }

    private fun trimToNull(str: String): String? {
        val ts = trim(str)
        return if (TextUtils.isEmpty(ts)) null else ts
    }

    private fun defaultString(str: String?, defaultStr: String?): String {
        return if (null == str) if (null == defaultStr) "" else defaultStr else str
    }
}
