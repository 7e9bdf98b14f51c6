/*
 * Lets the user toggle the values of the filters in the companion lists and hands the result back
 * through appliedFilterValues. Choices are kept as "title:value" strings in a working copy, so
 * leaving without Apply leaves the shared list unchanged. Tapping a filter on the left makes
 * showValues load its values on the right, and their check marks are rebuilt from the working copy
 * each time.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.ellebex.FilterTitleAdapter
import com.locdbyjemm.R
import com.qualaro.model.FilterTitle
import localization.EmptyStateStrings
import utils.Translations

/**
 * The filters of a product list: its filters on the left, the values of the one selected on the
 * right. Apply hands the values chosen back (as "filter:value") in appliedFilterValues.
 */
class FilterActivity : AppCompatActivity() {

    companion object {
        // The filters applied to the current product list, and their values
        var appliedFilters = ArrayList<String>()
        var appliedFilterValues = ArrayList<String>()
        // The filters the current product list offers, with their values
        var filters = ArrayList<FilterTitle>()
    }

    /**
     * The copy is taken when the activity is created; an entry looks like "Color:Red".
     */
    private val chosen = ArrayList(appliedFilterValues)
    /**
     * Index of the filter whose values are shown, kept up to date by showValues.
     */
    private var selected = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        title = Translations.fetchTranslation(EmptyStateStrings.filterButtonKey(), getString(R.string.filter_button_title))
        val titles = findViewById<ListView>(R.id.lvFilterTitles)
        val values = findViewById<ListView>(R.id.lvFilterValues)
        val titleAdapter = FilterTitleAdapter(this)
        titleAdapter.setFilters(filters, selected)
        titles.adapter = titleAdapter
        titles.setOnItemClickListener { _, _, position, _ ->
            titleAdapter.setFilters(filters, position)
            titleAdapter.notifyDataSetChanged()
            showValues(values, position)
        }
        values.setOnItemClickListener { _, _, position, _ ->
            val value = filters[selected].filterTitle + ":" + filters[selected].values[position]
            if (!chosen.remove(value)) chosen.add(value)
        }
        findViewById<View>(R.id.btnClearFilters).setOnClickListener {
            // Only the working copy is cleared; the shared list changes only on Apply.
            chosen.clear()
            showValues(values, selected)
        }
        findViewById<View>(R.id.btnApplyFilters).setOnClickListener {
            // A fresh list replaces the shared one, so it shares no list with this activity's
            // working copy.
            appliedFilterValues = ArrayList(chosen)
            setResult(RESULT_OK)
            finish()
        }
        showValues(values, selected)
    }

    private fun showValues(list: ListView, index: Int) {
        selected = index
        // An index with no filter, for example when there are no filters, leaves the right-hand
        // list as it was.
        val filter = filters.getOrNull(index) ?: return
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, filter.values)
        filter.values.forEachIndexed { i, value -> list.setItemChecked(i, "${filter.filterTitle}:$value" in chosen) }
    }
}
