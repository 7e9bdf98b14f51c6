/*
 * Implements ProductListRepository over ProductListApi. Three calls are wrapped in anonymous
 * launchers that await the API's deferred result, and paged search is handed to
 * ProductPageLauncher. Product and collection lookups send a market country only when
 * AppConfig.shopifyMarketsEnabled is set.
 */
package app.repository

import analytics.AppHelpers
import analytics.CoroutineLauncher
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import request.SearchRequest
import request.SubscribeProductRequest

/**
 * Every call here runs on Dispatchers.IO.
 */
internal class ProductListRepositoryImpl(internal val productListApi: ProductListApi)  :ProductListRepository{

    override fun getShopifyProductForVariant(productId: String): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The market flag and the country are read inside executeOnBackground, so a change
                // to AppConfig between building and running the launcher is picked up. When the
                // flag is off, the country argument is null.
                return productListApi.getShopifyProductForVariantBottomAsync(AppConstants.APP_ID, productId,  if (AppConfig.shopifyMarketsEnabled) AppHelpers.utils.getMarketCountry() else null).await()
            }
        }
    }

    override fun getCollectionUrl(collectionId: String): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return productListApi.getCollectionUrlAsync(
                    AppConstants.APP_ID, collectionId, if (AppConfig.shopifyMarketsEnabled) AppHelpers.utils.getMarketCountry() else null
                ).await()
            }
        }
    }


    override fun subscribeProduct(keyword: String, email: String): CoroutineLauncher<MessageResponse> {
        return object : CoroutineLauncher<MessageResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): MessageResponse {
                // Keyword and email are packed into a SubscribeProductRequest. The fixed action
                // string "subscribe" is sent along with the app id.
                return productListApi.subscribeProductAsync(SubscribeProductRequest(keyword, email) , AppConstants.APP_ID, "subscribe").await()
            }
        }
    }

    /**
     * Paging is delegated to ProductPageLauncher, which gets the request, this repository, appId,
     * pageNo and the same two dispatchers.
     */
    override fun getProductPage(
        appId: String,
        pageNo: Int,
        request: SearchRequest
    ): CoroutineLauncher<ResponseBody> =ProductPageLauncher(request,this, appId, pageNo, Dispatchers.IO, Dispatchers.Main)
}
