/*
 * Chooses one of four product-list endpoints from the request and awaits the page it returns. The
 * listing API comes from the repository passed in, and both dispatchers go to CoroutineLauncher
 * unchanged.
 */
package app.repository

import analytics.AppHelpers
import analytics.CoroutineLauncher
import com.qualaro.model.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.ResponseBody
import request.SearchRequest

/**
 * Fetches one page of products by the request's collection, handle, vendor or search string.
 */
internal class ProductPageLauncher(
    private val request: SearchRequest,
    private val repository: ProductListRepositoryImpl,
    private val appId: String,
    private val pageNo: Int,
    bg: CoroutineDispatcher,
    main: CoroutineDispatcher
) : CoroutineLauncher<ResponseBody>(bg, main) {

    override suspend fun executeOnBackground(): ResponseBody {
        val api = repository.productListApi
        // The market country is sent only while shopifyMarketsEnabled is set, and the flag is read
        // on every run; otherwise market is null.
        val market = if (AppConfig.shopifyMarketsEnabled) AppHelpers.utils.getMarketCountry() else null
        return with(request) {
            // The first non-null key wins, in this order: collection id, handle, vendor. For
            // example, a request with both a handle and a vendor lists products by handle.
            when {
                collectionId != null -> api.fetchProductsByCollectionIdAsync(appId, languageCode, collectionId, pageNo, sort, filter, cursor, null, market)
                handle != null -> api.fetchProductsByHandleAsync(appId, languageCode, handle, pageNo, sort, filter, cursor, null, market)
                vendor != null -> api.fetchProductsByVendorIdAsync(appId, languageCode, vendor, pageNo, sort, filter, cursor, null, market)
                else -> api.fetchProductsSearchStringAsync(appId, languageCode, searchString ?: "", pageNo, sort, filter, cursor, null, null, market)
            }
        }.await()
    }
}
