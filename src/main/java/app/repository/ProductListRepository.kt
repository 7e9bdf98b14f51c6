/*
 * Declares the product-list operations, each returning a CoroutineLauncher, and a factory that
 * builds the implementation from a ProductListApi passed as the first vararg.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import okhttp3.ResponseBody
import request.SearchRequest
import factory.AbstractFactory

interface ProductListRepository {


    fun getShopifyProductForVariant(
        productId: String
    ): CoroutineLauncher<ResponseBody>

    fun getCollectionUrl(
        collectionId: String
    ): CoroutineLauncher<ResponseBody>


    fun subscribeProduct(
        keyword: String,
        email: String
    ): CoroutineLauncher<MessageResponse>

   /**
    * Unlike the other methods, this one takes appId from the caller.
    */
   fun getProductPage(
       appId:String,
       pageNo: Int,
       request: SearchRequest,
   ):CoroutineLauncher<ResponseBody>

    object Factory : AbstractFactory<ProductListRepository>() {

        override fun create(vararg args: Any): ProductListRepository {
            // Any failure here is rethrown as a RuntimeException that keeps only the original
            // message. That covers a wrong type, an empty args array and a failed require.
            return try {
                require(args[0] is ProductListApi) { "args[1] must be a ProductListRepository" }
                val api = args[0] as ProductListApi
                ProductListRepositoryImpl(api)
            } catch (e: java.lang.Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    companion object {
        val FACTORY = Factory
    }
}
