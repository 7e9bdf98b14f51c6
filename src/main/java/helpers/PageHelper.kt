/*
 * Applies a store config JSON to the running app. The public static fields of AppConstants and
 * AppConfig are overwritten by reflection, preferences are copied and translations installed. The
 * whole response is also kept in memory and as text in preferences, and savedConfig reads that
 * text back.
 */
package helpers

import android.content.Context
import com.google.gson.Gson
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Page
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONObject
import prefs.UserPreferences
import utils.Translations
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * The store's config as the app's server sends it: the values of AppConstants and AppConfig by
 * field name, preferences, translations and the store's pages.
 */
object PageHelper {

    private const val CONFIG_KEY = "STORE_CONFIG"

    /**
     * Starts as an empty object and changes only in saveConfig, so getPage gives empty pages until
     * a config is saved.
     */
    var config: JSONObject = JSONObject()
        private set

    /**
     * Makes the config the running one and keeps it for a start without network.
     */
    @JvmStatic
    fun saveConfig(response: JSONObject, context: Context?) {
        config = response
        apply(AppConstants::class.java, response.optJSONObject("appConstants"))
        apply(AppConfig::class.java, response.optJSONObject("appConfig"))
        // Each preference keeps the type it has in the JSON, but a Double, nested object or array
        // is stored as its text.
        response.optJSONObject("preferences")?.let { preferences ->
            preferences.keys().forEach { key -> UserPreferences.PrefsEditor.save(key, preferences.get(key)) }
        }
        response.optJSONObject("translations")?.let { Translations.table = it }
        MyApplicationKt.getInstance().setStoreConfig(response)
        UserPreferences.PrefsEditor.save(CONFIG_KEY, response.toString())
    }

    /**
     * @return the config's page of that handle (under "pages"), or an empty page when it has none
     */
    @JvmStatic
    fun getPage(handle: String?): Page =
        Page(handle ?: "", config.optJSONObject("pages")?.optJSONObject(handle ?: ""))

    /**
     * @return the config of an earlier start, or null when none was saved
     */
    @JvmStatic
    fun savedConfig(): JSONObject? =
        UserPreferences.getValue(CONFIG_KEY, "").toString().takeIf { it.isNotEmpty() }?.let { JSONObject(it) }

    /**
     * Only keys naming a public field count, because getField finds public members only; other
     * keys are skipped.
     */
    private fun apply(type: Class<*>, values: JSONObject?) {
        values?.keys()?.forEach { name ->
            val field: Field = try {
                type.getField(name)
            } catch (e: NoSuchFieldException) {
                return@forEach
            }
            // Instance fields and final constants are left alone, and a static field is set with
            // null as the receiver.
            if (!Modifier.isStatic(field.modifiers) || Modifier.isFinal(field.modifiers)) return@forEach
            val value = values.get(name)
            // A value already of the field's class goes in as is; anything else is converted by
            // Gson to the field's generic type, for example an array into a List field. A
            // primitive field never passes isInstance, so even an int for an int field goes
            // through Gson.
            field.set(null, when {
                value == JSONObject.NULL -> null
                field.type.isInstance(value) -> value
                else -> Gson().fromJson(value.toString(), field.genericType)
            })
        }
    }
}
