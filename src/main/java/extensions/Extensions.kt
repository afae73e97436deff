/*
 * Int settings over SharedPreferences, and a UserProperties setter that stores an attribute and
 * forwards it to analytics.
 */
package extensions

import android.content.SharedPreferences

import kotlinx.serialization.json.JsonElement

import tracking.UserProperties

class IntSetting(private val store: SharedPreferences, private val key: String) {

    fun get(): Int = store.getInt(key, 0)

    fun set(value: Int) = store.edit().putInt(key, value).apply()
}

class LocalSettings(store: SharedPreferences) {

    val userPropertiesVersion = IntSetting(store, "userPropertiesVersion")
}

fun localSettings(store: SharedPreferences) = LocalSettings(store)

/**
 * A repeated name replaces the stored value, yet analytics is called every time.
 */
fun UserProperties.setAttribute(name: String, value: JsonElement, flag: Boolean) {
    attributes[name] = value
    analytics.setAttribute(name, value, flag)
}
