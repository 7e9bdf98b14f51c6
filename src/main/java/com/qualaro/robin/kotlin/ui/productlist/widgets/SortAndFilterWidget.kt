/*
 * Shows sort and filter buttons for a product list. The sort button opens a dialog listing the
 * current SortAdapter, which loadSorts rebuilds from SortHelper plus optional per-collection
 * entries in AppConfig.addonConfigJson. setOnSortSelected wires its listener onto whichever
 * adapter exists at that moment, so it has to be called after loadSorts. The filter button and its
 * separator follow the static FilterActivity.appliedFilters list, which creating this widget
 * resets.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContentLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.SortItem
import com.qualaro.robin.activity.FilterActivity
import utils.Translations
import sorting.SortAdapter
import helper.SortHelper
import localization.EmptyStateStrings
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class SortAndFilterWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding: ContentLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.template_sort_and_filter_widget,
        this,
        true
    )
    private var dialogBuilder: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var adapter: SortAdapter? = null
    /**
     * initFilterLists runs last, so each new widget starts with empty applied-filter lists shared
     * through FilterActivity, and filters set before it was built are dropped.
     */
    init {
        dialogBuilder = AlertDialog.Builder(context, R.style.MyDialogTheme)
        bottomSheetDialog = BottomSheetDialog(context)
        // Until loadSorts runs, the dialog lists SortHelper's default sorts.
        adapter = SortAdapter(SortHelper().defaultSorts())
        bindButtonTitles()
        setupSortClick()
        initFilterLists()
    }

    private fun collectSortsForCollection(
        handle: String?
    ): ArrayList<SortItem> {

        val result = ArrayList<SortItem>()

        try {

            // A missing key anywhere along sort, then additionalSortValuesForCollections, then
            // values returns the empty list at once.
            if (!AppConfig.addonConfigJson.has("sort")) return result

            val sortConfig = AppConfig.addonConfigJson.getJSONObject("sort")
            if (!sortConfig.has("additionalSortValuesForCollections")) return result

            val config = sortConfig.getJSONObject("additionalSortValuesForCollections")

            val collectionInfo: String = config.optString("collectionInfo", AppConstants.EMPTY_STRING)

            if (!config.has("values")) return result

            val collectionArray: JSONArray = config.getJSONArray("values")
            // Matching is substring containment on collectionInfo, so handle "shoes" matches a
            // collectionInfo of "mens-shoes,bags"; a null handle matches nothing.
            if (handle == null || !collectionInfo.contains(handle)) return result

            for (i in 0 until collectionArray.length()) {

                val collectionObj: JSONObject? = collectionArray.getJSONObject(i) ?: null

                collectionObj?.let {

                    val sortItem = SortItem()

                    sortItem.alias =
                        it.optString("alias", AppConstants.EMPTY_STRING)

                    // The title is the translation under translate_key, with the raw title field
                    // as fallback.
                    sortItem.title =
                        Translations.fetchTranslation(
                            it.optString("translate_key", AppConstants.EMPTY_STRING),
                            it.optString("title", AppConstants.EMPTY_STRING)
                        )

                    result.add(sortItem)
                }
            }

        } catch (e: Exception) {
            // An exception, such as an entry that is not a JSON object, ends the loop, and the
            // items gathered before it are still returned.
            e.printStackTrace()
        }

        return result
    }


    private fun initFilterLists() {
        FilterActivity.appliedFilters = java.util.ArrayList()
        FilterActivity.appliedFilterValues = java.util.ArrayList()
    }
    private fun bindButtonTitles() {
        binding.sortText.text =
            Translations.fetchTranslation(
                EmptyStateStrings.sortButtonKey(),
                resources.getString(R.string.sort_button_title)
            )
        binding.filterText.text =
            Translations.fetchTranslation(
                EmptyStateStrings.filterButtonKey(),
                resources.getString(R.string.filter_button_title)
            )
    }
    private fun showSortDialog() {
        dialogBuilder?.let { builder ->
            val inflater = LayoutInflater.from(context)

            val sheetView = inflater.inflate(
                R.layout.template_bottom_sheet_list,
                null
            )

            // A fresh sheet view is inflated on every open and set on the shared builder, so each
            // dialog gets its own RecyclerView bound to the current adapter.
            builder.setView(sheetView)

            val recyclerView =
                sheetView.findViewById<RecyclerView>(R.id.rvSortView)

            recyclerView?.let {
                it.adapter = adapter
                it.layoutManager = LinearLayoutManager(
                    it.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            }

            // The created dialog is kept in alertDialog so the sort listener can dismiss it once a
            // choice is made.
            alertDialog = builder.create()
            alertDialog?.show()
        }
    }
    fun updateFilterVisibility() {
        // The filter row and its separator show only when appliedFilters is non-empty; null counts
        // as empty.
        if (FilterActivity.appliedFilters.isNullOrEmpty()) {
            binding.filterLayout.visibility = GONE
            binding.sortFilterSeparator.visibility = GONE
        } else {
            binding.filterLayout.visibility = VISIBLE
            binding.sortFilterSeparator.visibility = VISIBLE
        }
    }

    fun loadSorts(title: String?, handle: String?, isAdditionalSortAdded: Boolean) {
        var isCustom = AppConfig.customSortValidationEnabled
        var sortList = SortHelper().sortsFor(title, handle)
        // Per-collection sorts are appended only when custom sort validation is on and the caller
        // reports they have not been added yet.
        if (isCustom && !isAdditionalSortAdded) {
            val additionalSorts = collectSortsForCollection(handle)
            sortList.addAll(additionalSorts)
        }
        // A new adapter replaces the old one, and a listener set earlier through setOnSortSelected
        // is not carried over to it.
        adapter = SortAdapter(sortList)
    }

    private fun setupSortClick() {
        binding.sortLayout.setOnClickListener { onSortClick(it) }
    }

    private fun onSortClick(view: View) {
        // Open the sort dialog
        showSortDialog()
    }
    fun setOnClickCallback(onClick: () -> Unit) {
        binding.filterLayout.setOnClickListener {
            onClick.invoke()
        }
    }

    fun setOnSortSelected(onSortSelected: (SortItem) -> Unit) {
        adapter?.setOnSortClickListener(object : SortAdapter.OnSortClickListener {
            override fun onSortClick(sort: SortItem) {
                // Both dialogs are dismissed before the chosen sort is passed on.
                bottomSheetDialog?.dismiss()
                alertDialog?.dismiss()
                onSortSelected(sort)
            }
        })
    }
}
