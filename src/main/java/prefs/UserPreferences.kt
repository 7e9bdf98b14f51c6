/*
 * Reads and writes one private SharedPreferences file, choosing the typed getter or putter by the
 * runtime type of the default or value. Other types are stored and read as toString text. A key
 * saved as one type and read with another kind of default makes the typed getter throw a
 * ClassCastException, which getPreference avoids by reading the raw map.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * The app's preferences store (user credentials, tokens, checkout and app flags).
 */
object UserPreferences {

    /**
     * Fetched from the application instance on every access, so the application must exist before
     * first use.
     */
    private val store: SharedPreferences
        get() = MyApplicationKt.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * @return the stored value, read as the type of default, or default when the key is not set
     */
    fun getValue(key: String, default: Any): Any = when (default) {
        is String -> store.getString(key, default) ?: default
        is Boolean -> store.getBoolean(key, default)
        is Int -> store.getInt(key, default)
        is Long -> store.getLong(key, default)
        is Float -> store.getFloat(key, default)
        else -> store.getString(key, default.toString()) ?: default
    }

    /**
     * @return the stored value as it was saved, whatever the type of default
     */
    fun getPreference(key: String, default: Any): Any = store.all[key] ?: default

    object PrefsEditor {
        fun save(key: String, value: Any) {
            val editor = store.edit()
            when (value) {
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            // apply writes to disk in the background, but the new value can be read at once.
            editor.apply()
        }
    }
}
