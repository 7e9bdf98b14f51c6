package app.logging

import prefs.Analytics

/**
 * Keeps the details of the client app that the developer picked, by name.
 */
object AppInfoLogger {
    fun put(key: String, value: String) = Analytics.PrefsEditor.save(key, value)
}
