/*
 * Holds the current translation table in one shared, replaceable JSONObject and resolves keys
 * against it. Every lookup falls back to supplied text when a key is missing or empty, and
 * clearCache resets the table to empty.
 */
package utils

import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * The app's texts in the selected language, by translation key.
 */
object Translations {

    @JvmStatic
    var table: JSONObject = JSONObject()

    /**
     * @return the text for the key, or the default (or "" without one) when the table has none
     */
    @JvmStatic
    fun fetchTranslation(key: String, default: String? = ""): String {
        // optString gives an empty string for a missing key, so an entry stored as empty also
        // falls back to the default.
        val text = table.optString(key)
        return if (text.isEmpty()) default ?: "" else text
    }

    /**
     * @param title a widget title: its text under "name", its translation key under "translate_key"
     */
    @JvmStatic
    fun translateTitle(title: JSONObject): String {
        return fetchTranslation(title.optString("translate_key"), title.optString("name"))
    }

    /**
     * @param items {name, translate_key} items: each name in the content becomes its translation
     */
    @JvmStatic
    fun translateContent(content: String, items: JSONArray): String {
        var text = content
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val translated = fetchTranslation(item.optString("translate_key"))
            // Replacements run in array order over the already replaced text. Every occurrence of
            // a name is replaced, including inside longer words.
            if (item.optString("name").isNotEmpty() && translated.isNotEmpty()) text = text.replace(item.optString("name"), translated)
        }
        return text
    }

    @JvmStatic
    fun currentLanguage(): String = Locale.getDefault().language

    /**
     * Drops the texts of the running config; the next config saved brings its own.
     */
    @JvmStatic
    fun clearCache() {
        table = JSONObject()
    }
}
