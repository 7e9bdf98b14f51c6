package com.qualaro.robin.activity

import androidx.appcompat.app.AppCompatActivity
import com.qualaro.model.FilterTitle

/**
 * The filters of a product list.
 */
class FilterActivity : AppCompatActivity() {

    companion object {
        // The filters applied to the current product list, and their values
        var appliedFilters = ArrayList<String>()
        var appliedFilterValues = ArrayList<String>()
        // The filters the current product list offers, with their values
        var filters = ArrayList<FilterTitle>()
    }
}
