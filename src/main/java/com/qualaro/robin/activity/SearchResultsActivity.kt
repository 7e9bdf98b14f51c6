package com.qualaro.robin.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The product list of a collection, vendor or search.
 */
class SearchResultsActivity : AppCompatActivity()
