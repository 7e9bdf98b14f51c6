/*
 * Drives a paged search list plus a few one-off product calls over ProductListRepository. search
 * builds a LiveData of PagedList<DelegateItem> whose pages come from SearchDataSource instances
 * made by a factory, and stores it in postsLiveData. getPagedPosts returns whatever search last
 * stored, so search must run first. Each new search replaces the stored LiveData, so observers
 * must re-read it. The other methods subscribe to single repository requests with the error
 * handler first and make no connectivity check.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.datasource.SearchDataSource
import app.delegate.DelegateItem
import app.repository.ProductListRepository
import request.SearchRequest
import utils.AppUtils
import com.locdbyjemm.R
import okhttp3.ResponseBody

class SearchViewModel(private val repository: ProductListRepository) : ViewModel() {

    /**
     * Set only by search; reading it through getPagedPosts before any search throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postsLiveData: LiveData<PagedList<DelegateItem>>

    private fun createPagedListBuilder(
        request: SearchRequest,
        config: PagedList.Config,
        onProgressBarConfig: (
            showFullScreenProgressBar: Boolean,
            showLoadMoreProgressBar: Boolean,
            isLoadingError: Boolean,
            loadMoreErrorString: String,
            fullScreenErrorString: String,
        ) -> Unit,
    ): LivePagedListBuilder<Int, DelegateItem> {

        // The paging library calls create again whenever the current data source is invalidated,
        // so each refresh gets a new SearchDataSource with the same request and progress callback.
        val dataSourceFactory = object : DataSource.Factory<Int, DelegateItem>() {
            override fun create(): DataSource<Int, DelegateItem> {
                // The lambda passes all five progress and error values unchanged to
                // onProgressBarConfig.
                return SearchDataSource(
                    repository,
                    request,
                    { showFullScreenProgressBar, showLoadMoreProgressBar, isLoadingError, loadMoreErrorString, fullScreenErrorString ->
                        onProgressBarConfig(
                            showFullScreenProgressBar,
                            showLoadMoreProgressBar,
                            isLoadingError,
                            loadMoreErrorString,
                            fullScreenErrorString
                        )
                    }
                )
            }
        }
        return LivePagedListBuilder(dataSourceFactory, config)
    }

    fun search(
        request: SearchRequest,
        onProgressBarConfig: (
            showFullScreenProgressBar: Boolean,
            showLoadMoreProgressBar: Boolean,
            isLoadingError: Boolean,
            loadMoreErrorString: String,
            fullScreenErrorString: String,
        ) -> Unit,
    ) {
        // Pages hold 10 items, and the next page loads once the list is read to within 2 items of
        // its loaded end. With placeholders off, the list size equals the number of loaded items.
        // The initial load size is left unset, so the library default of three pages, 30 items,
        // applies.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()
        postsLiveData = createPagedListBuilder(request, config, onProgressBarConfig).build()
    }

    fun getPagedPosts(): LiveData<PagedList<DelegateItem>> {
        return postsLiveData
    }

    fun fetchCollection(
        collectionId: String,
        onSuccess: (String) -> Unit,
        onErrorReturn: (Throwable) -> Unit,
    ) {
        // string() reads the whole body into memory and hands the text to onSuccess; a
        // ResponseBody can be consumed only once.
        repository.getCollectionUrl(collectionId)
            .subscribe(
                { onErrorReturn(it) },
                { onSuccess(it.string()) }
            )
    }

    fun fetchProductDetails(
        productId: String,
        onSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit,
    ) {
        // The raw ResponseBody goes to onSuccess unread, so the callback is left to consume and
        // close it.
        repository.getShopifyProductForVariant(productId).subscribe(
            { onErrorReturn(it) },
            { onSuccess(it) }
        )
    }

    /**
     * Results are shown as messages through context rather than returned: the first handler shows
     * a fixed string resource, and the second shows the message carried by its result.
     */
    fun subscribeKeyword(context: Context, keyword: String, email: String) {
        repository.subscribeProduct(keyword, email)
            .subscribe(
                { AppUtils.showMessage(context, context.getString(R.string.error_while_fetching_json)) },
                { AppUtils.showMessage(context, it.message) })
    }
}
