/*
 * Saves one string under the given key through the UserPreferences editor; nothing is read back
 * here.
 */
package app.logging

import prefs.UserPreferences

/**
 * Keeps the details of the client app that the developer picked, by name.
 */
object AppInfoLogger {
    fun put(key: String, value: String) = UserPreferences.PrefsEditor.save(key, value)
}
