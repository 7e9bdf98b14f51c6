/*
 * Drives a paged list of page widgets. loadWidgets installs a new data source factory, switchMap
 * turns it into a fresh LivePagedList, and WidgetSource serves the given widgets first, then
 * numbered server pages for pageHandle. Before each page reaches the list, loadContent fetches the
 * products, blog posts or replay videos its widgets show. Paging loads block on a background
 * thread, state changes reach onState through the main-thread handler, and pageHandle and
 * loadedPages are shared between the view model and its source.
 */
package viewmodel

import analytics.CoroutineLauncher
import analytics.WidgetMapper
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.delegate.DelegateItem
import app.repository.AppRepository
import app.widgetstate.ProductWidgetState
import com.google.gson.Gson
import com.qualaro.model.AppConstants
import com.qualaro.model.Blog
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.PageApi
import com.qualaro.robin.kotlin.data.network.ProductListApi
import com.qualaro.robin.kotlin.data.network.ReplayApi
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.json.JSONObject
import parser.ProductParser
import utils.Translations
import widgetitems.BlogItem
import widgetitems.ProductGridItem
import widgetitems.ReplayItem

/**
 * A page's widgets as a paged list: the config's first, then the server's pages of the rest. The
 * products, articles and replay videos that widgets show are loaded with the page they are on.
 */
class HomeViewModel(
    private val repository: AppRepository,
    private val pageApi: PageApi,
    private val productApi: ProductListApi
) : ViewModel() {

    private val sources = MutableLiveData<DataSource.Factory<Int, DelegateItem>>()
    private val mainThread = Handler(Looper.getMainLooper())
    private var pageHandle = ""
    /**
     * Counts the pages delivered to the list. loadWidgets resets it, the first page sets it to 1,
     * and only a successful loadAfter raises it.
     */
    private var loadedPages = 0

    val pages: LiveData<PagedList<DelegateItem>> = Transformations.switchMap(sources) {
        // With a page size of 4, a prefetch distance of 1 and no placeholders, the next server
        // page is requested once the user scrolls to within one item of the end.
        LivePagedListBuilder(it, PagedList.Config.Builder().setPageSize(PAGE_SIZE).setPrefetchDistance(1).setEnablePlaceholders(false).build()).build()
    }

    /**
     * Shows the widgets as the first page. onState hears (first page, loading) when a page starts
     * and ends loading.
     */
    fun loadWidgets(context: Context, widgets: List<DelegateItem>, handle: String, isPagination: Boolean, onState: (Boolean, Boolean) -> Unit) {
        pageHandle = handle
        loadedPages = 0
        // The loading state is reported at once on the caller's thread, before the list starts its
        // first load.
        onState(true, true)
        sources.value = object : DataSource.Factory<Int, DelegateItem>() {
            // Pagination needs both the flag and a page handle. Without either, the first page has
            // no next key and the list ends with the given widgets.
            override fun create(): DataSource<Int, DelegateItem> = WidgetSource(widgets, isPagination && handle.isNotEmpty(), onState)
        }
    }

    /**
     * subscribe takes the error handler first, then the success handler.
     */
    fun fetchConfig(appId: String, onSuccess: (ResponseBody) -> Unit, onError: (Throwable) -> Unit) =
        repository.getStoreDetails(appId).subscribe(onError, onSuccess)

    fun loadedPageCount() = loadedPages

    /**
     * Loads the page's widgets from the server with the storefront token; onError gets the error's
     * text (HTTP 401 for a stale token).
     */
    fun load(onSuccess: () -> Unit, onError: (String?) -> Unit) {
        object : CoroutineLauncher<ResponseBody>() {
            override suspend fun executeOnBackground() = widgetPage(1)
        }.subscribe({ onError(it.toString()) }) { onSuccess() }
    }

    fun retry(onSuccess: () -> Unit, onError: (String?) -> Unit) = load(onSuccess, onError)

    private suspend fun widgetPage(page: Int) =
        pageApi.getPageWidgetsAsync(AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN, AppConstants.APP_ID, pageHandle, page).await()

    /** Fills in what the widgets show from the server; a widget whose load fails stays empty. */
    private fun loadContent(widgets: List<DelegateItem>) = runBlocking {
        // runBlocking holds the paging thread until each widget's requests finish, one widget
        // after another. The lists are filled in place, so the widgets passed to the list already
        // carry their content.
        for (widget in widgets) {
            try {
                when (widget) {
                    is ProductGridItem -> (widget.products as MutableList).addAll(products(widget.items))
                    is ProductWidgetState -> (widget.products as MutableList).addAll(products(widget.items))
                    is BlogItem -> {
                        val body = JSONObject(pageApi.getBlogArticlesAsync(AppConstants.APP_ID, widget.config.addOnConfig.optString("blog_handle")).await().string())
                        widget.posts.addAll(Gson().fromJson(body.optJSONArray("articles").toString(), Array<Blog>::class.java))
                    }
                    is ReplayItem -> widget.fill(ApiFactory.create(ReplayApi::class.java).getReplayCollectionAsync(AppConstants.APP_ID, widget.category, "", "").await())
                }
            } catch (e: Exception) {
                // A failing widget is logged and skipped, so one failed request stops neither the
                // other widgets nor the page.
                e.printStackTrace()
            }
        }
    }

    /** The products of the widget's first item, a collection. */
    private suspend fun products(items: List<DynamicObject>): List<Product> {
        // Only the first item's value is used, as a collection handle, and only the first page of
        // its products is fetched. With no items, the widget gets an empty list.
        val handle = items.firstOrNull()?.value ?: return emptyList()
        val body = productApi.fetchProductsByHandleAsync(AppConstants.APP_ID, Translations.currentLanguage(), handle, 1, "", null, "").await()
        return ProductParser.parseProducts(JSONObject(body.string()).optJSONArray("products"))
    }

    private inner class WidgetSource(
        private val first: List<DelegateItem>,
        private val isPagination: Boolean,
        private val onState: (Boolean, Boolean) -> Unit
    ) : PageKeyedDataSource<Int, DelegateItem>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, DelegateItem>) {
            loadContent(first)
            loadedPages = 1
            // The given widgets count as page 0. When paginating, the next key 1 asks the server
            // for its first page of further widgets.
            callback.onResult(first, null, if (isPagination) 1 else null)
            mainThread.post { onState(true, false) }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, DelegateItem>) {
            mainThread.post { onState(false, true) }
            try {
                // A page whose hasNextPage is false or missing ends paging. Any failure delivers
                // an empty page with no next key, which also ends paging without raising
                // loadedPages.
                val body = JSONObject(runBlocking { widgetPage(params.key) }.string())
                val widgets = WidgetMapper.mapWidgets(body.optJSONArray("widgets"))
                loadContent(widgets)
                loadedPages++
                callback.onResult(widgets, if (body.optBoolean("hasNextPage")) params.key + 1 else null)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onResult(emptyList(), null)
            }
            // Reached on both paths, so the loading state always ends.
            mainThread.post { onState(false, false) }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, DelegateItem>) = Unit
    }

    private companion object {
        const val PAGE_SIZE = 4
    }
}
