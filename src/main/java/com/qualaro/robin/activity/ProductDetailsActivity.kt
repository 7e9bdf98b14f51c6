package com.qualaro.robin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualaro.model.Product

/**
 * A product's page, by "productID" or "product_handle", titled "toolbarTitle".
 */
class ProductDetailsActivity : AppCompatActivity() {

    companion object {
        // The product the page was opened for, when the opener had it
        var selectedProduct: Product? = null
    }

    var productId: String? = null
    var productHandle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productId = intent.getStringExtra("productID")
        productHandle = intent.getStringExtra("product_handle")
        title = intent.getStringExtra("toolbarTitle")
    }
}
