/*
 * Keeps one process-wide wrapper around a private preferences file. init builds the single
 * instance from the application context. getInstance returns that instance, or throws if init has
 * not run. put chooses the typed setter that matches the value's runtime type and returns the
 * editor without committing it.
 */
package com.alralin.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own preferences file. [init] must run first (at start-up); [put] and [clear] return
 * the editor, so the caller decides when to commit.
 */
class SharedPreferencesUtils private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Stores [value] under [key] by its type; other types are stored as their string form. */
    fun put(key: String, value: Any?): SharedPreferences.Editor {
        // Each call opens its own editor, so two put calls need two apply or commit calls.
        val editor = preferences.edit()
        when (value) {
            // A null value removes the key; a Double or a list falls to the string branch, so 1.5
            // is stored as "1.5" and reads back only as a String.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        return editor
    }

    fun clear(): SharedPreferences.Editor = preferences.edit().clear()

    companion object {
        private const val FILE_NAME = "share_data"

        @SuppressLint("StaticFieldLeak")
        private var instance: SharedPreferencesUtils? = null

        fun init(context: Context) {
            if (instance == null) {
                // Later init calls are ignored, so the first context wins; taking the application
                // context keeps the static field from holding an activity.
                instance = SharedPreferencesUtils(context.applicationContext ?: context)
            }
        }

        fun getInstance(): SharedPreferencesUtils =
            instance ?: throw IllegalStateException("SharedPreferencesUtils.init was not called")
    }
}
