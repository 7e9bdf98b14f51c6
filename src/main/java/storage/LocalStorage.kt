/*
 * Wraps one private preferences file of the application instance and looks it up again on every
 * access. Writes use apply and so finish asynchronously; a missing string reads as "" and a
 * missing flag reads as false.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import com.qualaro.robin.kotlin.MyApplicationKt

object LocalStorage {

    private val store: SharedPreferences
        get() = MyApplicationKt.getInstance().getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    fun storeValue(key: String, value: String) = store.edit().putString(key, value).apply()

    fun fetchValue(key: String): String = store.getString(key, "") ?: ""

    fun removeValue(key: String) = store.edit().remove(key).apply()

    fun storeFlag(key: String, value: Boolean) = store.edit().putBoolean(key, value).apply()

    fun fetchFlag(key: String): Boolean = store.getBoolean(key, false)
}
