package settings

import storage.LocalStorage

/**
 * The app's own settings that outlive a session.
 */
object AppSettings {

    /**
     * Keeps the store the app runs on; the app starts on it from then on.
     */
    @JvmStatic
    fun setAppId(appId: String) = LocalStorage.storeValue("APP_ID", appId)
}
