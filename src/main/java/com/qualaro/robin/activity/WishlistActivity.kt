/*
 * Fills the favourites grid adapter from ProductStore's wishlist in the app database, both on
 * create and on every resume, so changes made on other pages show on return. The heart's click
 * goes to remove. When the wishlist is kept on the server and a user is signed in, remove first
 * asks WishlistApi and only on success removes the product locally on the UI thread; otherwise it
 * removes it locally at once.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import api.WishlistApi
import app.ellebex.ProductGridAdapter
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.Product
import com.qualaro.model.User
import com.qualaro.robin.kotlin.MyApplicationKt
import storage.ProductStore
import strings.SessionStrings
import utils.AppUtils
import utils.CartActions
import utils.Navigator
import utils.Translations

/**
 * The customer's wishlist as the favourites grid: a tap opens the product, its heart takes it off
 * the wishlist (the account's too, when the wishlist is kept on the server).
 */
class WishlistActivity : AppCompatActivity() {

    private lateinit var favourites: ProductGridAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wishlist)
        title = Translations.fetchTranslation("wishlist_title", getString(R.string.wishlist_title))
        favourites = ProductGridAdapter(this, this)
        // The second callback argument is ignored.
        favourites.setClickListener { product, _ -> remove(product) }
        val grid = findViewById<GridView>(R.id.gvWishlist)
        // The grid shows this view while the adapter has no products.
        grid.emptyView = findViewById(R.id.tvWishlistEmpty)
        grid.setOnItemClickListener { _, _, position, _ ->
            Navigator.openProductDetails(this, favourites.getItem(position) as Product, "", null)
        }
        // Filled before the adapter is attached, so the first layout already has the products.
        showWishlist()
        grid.adapter = favourites
    }

    override fun onResume() {
        super.onResume()
        showWishlist()
    }

    private fun showWishlist() {
        favourites.setProducts(ProductStore.getWishlistProducts(MyApplicationKt.getInstance().getDatabase()))
        favourites.notifyDataSetChanged()
    }

    private fun remove(product: Product) {
        // The store change comes before showWishlist, so the refresh reads the list without this
        // product.
        val removed = {
            ProductStore.removeFromWishlist(product, null, this)
            CartActions.trackWishlistRemoved(product, this)
            AppUtils.showMessage(this, Translations.fetchTranslation(SessionStrings.itemRemovedWishlist, getString(R.string.item_removed_wishlist)))
            showWishlist()
        }
        if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
            WishlistApi.removeFromWishlist(product.productID, null, object : WishlistApi.WishlistCallback {
                // runOnUiThread puts the local removal, message and grid refresh on the main
                // thread, whichever thread the callback uses.
                override fun success() = runOnUiThread(removed)
                // On failure the product stays both in local storage and in the grid, and no
                // message is shown.
                override fun failure() {}
            })
        } else {
            removed()
        }
    }
}
