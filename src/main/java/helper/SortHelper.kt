/*
 * Builds product-list sort menus as SortItem objects, each pairing a server alias with a
 * translated title. defaultSorts gives seven fixed options, and sortsFor puts one option that fits
 * the context in front of them.
 */
package helper

import com.locdbyjemm.R
import com.qualaro.model.SortItem
import com.qualaro.robin.kotlin.MyApplicationKt
import utils.Translations

/**
 * The sort options of product lists. An alias is the value the server sorts by.
 */
class SortHelper {

    /**
     * Each call returns a new mutable list in this order, which is what lets sortsFor prepend to
     * it.
     */
    fun defaultSorts(): MutableList<SortItem> {
        return mutableListOf(
            sortItem("best-selling", "sort_best_selling", R.string.sort_best_selling),
            sortItem("title-ascending", "sort_title_ascending", R.string.sort_title_ascending),
            sortItem("title-descending", "sort_title_descending", R.string.sort_title_descending),
            sortItem("price-ascending", "sort_price_ascending", R.string.sort_price_ascending),
            sortItem("price-descending", "sort_price_descending", R.string.sort_price_descending),
            sortItem("created-descending", "sort_newest", R.string.sort_newest),
            sortItem("created-ascending", "sort_oldest", R.string.sort_oldest)
        )
    }

    /**
     * A collection (a handle) is first sorted as the store arranged it; a search (a title and no
     * handle) by relevance. Both also get the default sorts.
     */
    fun sortsFor(title: String?, handle: String?): MutableList<SortItem> {
        val sorts = defaultSorts()
        // A handle wins when both are given, so a collection with a title gets "manual" first and
        // never "relevance"; with neither, only the seven defaults are returned.
        if (!handle.isNullOrEmpty()) {
            sorts.add(0, sortItem("manual", "sort_featured", R.string.sort_featured))
        } else if (!title.isNullOrEmpty()) {
            sorts.add(0, sortItem("relevance", "sort_relevance", R.string.sort_relevance))
        }
        return sorts
    }

    private fun sortItem(alias: String, translationKey: String, titleRes: Int): SortItem {
        val sortItem = SortItem()
        sortItem.alias = alias
        // The title is looked up by translationKey, with the app's own string for titleRes as the
        // default text.
        sortItem.title = Translations.fetchTranslation(
            translationKey,
            MyApplicationKt.getInstance().getString(titleRes)
        )
        return sortItem
    }
}
