/*
 * On start, the app object registers itself as MyApplicationKt.current and fills AppConstants with
 * the API URL, store id and package name for other code to read. It also holds shared objects that
 * are built on first use, the GraphClient and the LocalDatabase, plus store config and wishlist
 * products that other code sets.
 */
package com.qualaro.robin.kotlin

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.shopify.buy3.GraphClient
import org.json.JSONObject
import storage.LocalDatabase
import storage.LocalStorage

/**
 * The app object: network checks, exception logging, the Shopify client and the store's state.
 */
class MyApplication : Application() {

    private var storeConfig: JSONObject? = null
    var wishlistProducts: List<Product>? = null

    override fun onCreate() {
        super.onCreate()
        // Comes first, so code run during the steps below can already reach the app through
        // MyApplicationKt.
        MyApplicationKt.current = this
        AppConstants.BASE_API_URL = getString(R.string.base_api_url)
        // The store the customer switched to, else the app's own
        AppConstants.APP_ID = LocalStorage.fetchValue("APP_ID").ifEmpty { getString(R.string.app_id) }
        AppConstants.PACKAGE_NAME = packageName
    }

    fun isNetworkAvailable(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null and the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun logException(e: Throwable, fatal: Boolean) {
        Log.e("MyApplication", if (fatal) "fatal" else "non-fatal", e)
    }

    // Built with the storefront token of its time; clearSession drops it when the token changes.
    private var graphClient: GraphClient? = null

    fun getGraphClient(): GraphClient =
        graphClient ?: GraphClient.build(this, getString(R.string.shop_domain), AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN)
            .also { graphClient = it }

    fun clearSession(onCleared: (() -> Unit)?) {
        graphClient = null
        onCleared?.invoke()
    }

    /**
     * lazy creates one LocalDatabase on the first getDatabase call and returns that same one
     * afterwards.
     */
    private val localDatabase by lazy { LocalDatabase(this) }

    fun getDatabase(): LocalDatabase = localDatabase

    /**
     * Returns whatever setStoreConfig last stored, and null before that.
     */
    fun getVendor(): JSONObject? = storeConfig

    fun setStoreConfig(config: JSONObject?) {
        storeConfig = config
    }
}

object MyApplicationKt {
    lateinit var current: MyApplication

    @JvmStatic
    fun getInstance(): MyApplication = current

    @JvmStatic
    fun logException(e: Throwable, fatal: Boolean) = current.logException(e, fatal)

    @JvmStatic
    fun setWishlistProducts(products: List<Product>?) {
        current.wishlistProducts = products
    }
}
