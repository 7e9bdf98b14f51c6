/*
 * Page keys are plain page numbers: loadInitial asks for page 1, each response decides whether
 * page + 1 follows, and loadAfter receives that key. Earlier pages are never requested. Every
 * fetch reports loading, checks the network, then subscribes to the repository, which either
 * reports an error or parses the JSON body. The shared request carries the server's cursor from
 * one response to the next fetch.
 */
package app.datasource

import androidx.paging.PageKeyedDataSource
import app.delegate.DelegateItem
import app.repository.ProductListRepository
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FilterTitle
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import items.EmptyProductsItem
import items.ProductItem
import org.json.JSONObject
import parser.ProductParser
import request.SearchRequest
import strings.AlertStrings
import utils.Translations

/**
 * The pages of a product list from the app's server, counted from 1. The first page also brings
 * the list's filters, which FilterActivity offers; a first page without products is the
 * empty-products row. onProgressBarConfig hears (full-screen loading, next page loading, failed,
 * next page's error, full-screen error).
 */
class SearchDataSource(
    private val repository: ProductListRepository,
    private val request: SearchRequest,
    private val onProgressBarConfig: (Boolean, Boolean, Boolean, String, String) -> Unit,
) : PageKeyedDataSource<Int, DelegateItem>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, DelegateItem>) {
        load(1) { items, next -> callback.onResult(items, null, next) }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, DelegateItem>) {
        load(params.key) { items, next -> callback.onResult(items, next) }
    }

    /**
     * Empty because loadInitial passes null as the previous key, so no earlier page is ever asked
     * for.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, DelegateItem>) {}

    private fun load(page: Int, onLoaded: (List<DelegateItem>, Int?) -> Unit) {
        val first = page == 1
        // Page 1 raises the full-screen loader and any later page raises the next-page loader;
        // both error texts stay empty.
        onProgressBarConfig(first, !first, false, "", "")
        val app = MyApplicationKt.getInstance()
        // When offline, neither callback runs, so the list gets no result for this page.
        if (!app.isNetworkAvailable()) {
            val message = Translations.fetchTranslation(AlertStrings.OOPS_NO_INTERNET, app.getString(R.string.no_internet))
            onProgressBarConfig(false, false, true, message, message)
            return
        }
        // The first handler only reports a failed fetch and never calls onLoaded.
        repository.getProductPage(AppConstants.APP_ID, page, request).subscribe({
            val message = app.getString(R.string.error_while_fetching_json)
            onProgressBarConfig(false, false, true, message, message)
        }) { body ->
            val json = JSONObject(body.string())
            // Stored on the shared request so the next page's fetch sends it; a missing cursor
            // becomes an empty string.
            request.cursor = json.optString("cursor")
            if (first) {
                val filters = json.optJSONArray("filters")
                // Without a filters array the range is empty, so the lambda using filters!! never
                // runs and an empty list is stored.
                FilterActivity.filters = ArrayList((0 until (filters?.length() ?: 0)).map { i ->
                    val filter = filters!!.getJSONObject(i)
                    val values = filter.getJSONArray("values")
                    FilterTitle(filter.getString("title"), (0 until values.length()).map { values.getJSONObject(it).getString("value") })
                })
                // Starts with every filter title applied.
                FilterActivity.appliedFilters = ArrayList(FilterActivity.filters.map { it.filterTitle })
            }
            val items: List<DelegateItem> = ProductParser.parseProducts(json.optJSONArray("products")).map { ProductItem(it) }
            onProgressBarConfig(false, false, false, "", "")
            // For example, page 1 with no products yields one EmptyProductsItem. Page 3 with
            // hasNextPage true passes key 4, and a false or missing flag passes null, which ends
            // the list.
            onLoaded(if (first && items.isEmpty()) listOf(EmptyProductsItem()) else items, if (json.optBoolean("hasNextPage")) page + 1 else null)
        }
    }
}
