/*
 * Fetches one product by id through a new ProductListRepository and hands the parsed result to the
 * caller's callback.
 */
package helpers

import app.repository.ProductListRepository
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ProductListApi
import org.json.JSONObject
import parser.ProductParser

object ProductLoader {

    /**
     * Loads the product with all its variants from the app's server. The callback runs on the main
     * thread, with a product without a name when the load failed.
     */
    fun load(product: Product, onLoaded: (Product) -> Unit) {
        // When ProductParser returns null, for example for JSON without an id, an empty Product
        // takes its place, so the callback never receives null.
        ProductListRepository.FACTORY.create(ApiFactory.create(ProductListApi::class.java))
            .getShopifyProductForVariant(product.productID)
            .subscribe({ onLoaded(Product()) }) { body ->
                onLoaded(ProductParser.parseProduct(JSONObject(body.string()).optJSONObject("product")) ?: Product())
            }
    }
}
