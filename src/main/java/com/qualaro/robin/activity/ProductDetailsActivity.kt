package com.qualaro.robin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A product's page; callers pass its "productID" or "product_handle" and the "toolbarTitle".
 */
class ProductDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("toolbarTitle") ?: ""
    }
}
