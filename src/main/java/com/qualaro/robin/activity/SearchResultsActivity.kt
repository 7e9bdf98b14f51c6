/*
 * Sets up the toolbar from the intent extras. It then either opens the search box, when the
 * keyword is blank, or places a ProductListFragment that receives all the intent's extras as
 * arguments. The cart badge is recounted every time the options menu is invalidated, which
 * includes every resume.
 */
package com.qualaro.robin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityProductListBinding
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.productlist.ProductListFragment
import com.qualaro.robin.kotlin.ui.productlist.SearchBox
import storage.ProductStore

/**
 * The product list of a collection (extras "handle", or "categoryId" with "categoryString"), or
 * of a search ("keyword"; an empty one opens the search box), under "toolbarTitle". With
 * "sourceClassName" the toolbar has a home button.
 */
class SearchResultsActivity : AppCompatActivity() {

    /**
     * Null until onCreate inflates it; invalidateOptionsMenu returns early while it is null.
     */
    private var binding: ActivityProductListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProductListBinding.inflate(layoutInflater).also { binding = it }
        setContentView(binding.root)
        val keyword = intent.getStringExtra("keyword")
        // Falls back from toolbarTitle to categoryString to keyword.
        binding.titleText.text = intent.getStringExtra("toolbarTitle") ?: intent.getStringExtra("categoryString") ?: keyword
        binding.homeButton.visibility = if (intent.hasExtra("sourceClassName")) View.VISIBLE else View.GONE
        binding.homeButton.setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        binding.displayTypeButton.visibility = View.GONE
        binding.shareButton.visibility = View.GONE
        binding.searchButton.setOnClickListener { SearchBox(this).show() }
        binding.cartButton.setOnClickListener { startActivity(Intent(this, CartActivity::class.java)) }
        // An empty or blank keyword opens only the search box, and dismissing it finishes the
        // activity, so no list is shown; a null keyword, as for a collection, goes to the list.
        if (keyword?.isBlank() == true) {
            SearchBox(this).apply { setOnDismissListener { finish() } }.show()
        } else if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcProductList, ProductListFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
    }

    /** The cart's count on the toolbar is shown anew too. */
    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        val badge = binding?.badgeValue ?: return
        // Adds up the quantities of the cart's products, counting null as 0: quantities 2, null
        // and 3 give 5.
        val count = ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), "").sumOf { it.quantity ?: 0 }
        badge.text = count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
