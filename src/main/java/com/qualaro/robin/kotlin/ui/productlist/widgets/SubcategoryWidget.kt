/*
 * Shows a horizontal list of the child categories under the collection named by a handle, found by
 * searching the app's category tree. bindSubcategories runs that search over
 * AppConfig.getCategories(), fills the RecyclerView and makes the container visible. A tap on an
 * item records a "view_subcollection" event and then navigates to that item through Navigator.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SubcategoryBinding
import categories.SubcategoryAdapter
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.CategoryItem
import com.qualaro.model.DynamicObject
import com.qualaro.widget.horizontalview.HorizontalClickListener
import util.EventTracker
import utils.Navigator
import org.json.JSONObject
import java.net.URLDecoder
import java.util.ArrayList

/**
 * SubcategoryWidget - Displays horizontal scrolling list of subcategories.
 */
class SubcategoryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: SubcategoryBinding
    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.template_subcategory_widget,
            this,
            true
        )
    }

    /**
     * This is a depth-first search: only items of type "url" are compared or descended into, and
     * the first match returns its children, while other items and their subtrees are skipped. Any
     * exception gives an empty list.
     */
    private fun findSubcategories(
        collectionHandle: String?,
        categoryList: List<CategoryItem>?
    ): List<CategoryItem> {
        try {
            if (categoryList == null) {
                return ArrayList()
            }

            for (category in categoryList) {
                if (category.type.equals("url", ignoreCase = true)) {
                    val legacySuffix = "/collections/$collectionHandle"
                    var catValue = category.value

                    // Values containing "%D" are URL-decoded as UTF-8 before comparison; others
                    // are compared as stored.
                    if (category.value.contains("%D")) {
                        catValue = URLDecoder.decode(category.value, "UTF-8")
                    }

                    // The exact-path flag comes from the search results page config in
                    // DEFAULT_PAGES_JSON and is false when any level is missing.
                    val compareExactPath =
                        AppConstants.DEFAULT_PAGES_JSON?.optJSONObject("search-results-page")
                            ?.optJSONObject("config")
                            ?.optBoolean("compare_exact_collection_path_for_sub_collections") ?: false

                    if (compareExactPath) {
                        // In exact mode only the parsed path counts: for handle "shoes",
                        // "/collections/shoes" matches and "/collections/shoes-sale" does not, and
                        // a match returns its children even when that list is empty.
                        if (Uri.parse(catValue).path != legacySuffix) {
                            val result = findSubcategories(
                                collectionHandle,
                                category.childArray
                            )
                            if (result.isNotEmpty()) return result
                            continue
                        }
                        return category.childArray
                    }
                    // Without the flag a substring test is used, so "/collections/shoes-sale" does
                    // match handle "shoes".
                    if (catValue.contains(legacySuffix)) {
                        return category.childArray
                    }
                    val result = findSubcategories(
                        collectionHandle,
                        category.childArray
                    )
                    if (result.isNotEmpty()) return result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }
    private fun onSubcategoryClick(
        subCategoryArray: List<CategoryItem>,
        activity: Activity,
        view: View,
        position: Int
    ) {

        val dynamicObject = DynamicObject()

       // The position comes from the touch listener, and an index outside the list makes this
       // lookup throw.
       val categoryItem: CategoryItem? = subCategoryArray[position]

        if (categoryItem != null) {
            dynamicObject.name = categoryItem.name
            dynamicObject.type = categoryItem.type
            dynamicObject.value = categoryItem.value
            val data = JSONObject()
            data.put("Name", categoryItem.name)
            data.put("Category ID", categoryItem.categoryId)
            data.put("App Name", AppConstants.APP_NAME)
            EventTracker.trackEvent("view_subcollection", data, activity)
        }

        //navigate through dynamic object
        Navigator.navigate(
            activity,
            activity,
            dynamicObject,
            "Sub Collections"
        )
    }

    /**
     * Call this method to populate the subcategories.
     */
    fun bindSubcategories(activity: Activity, collectionHandle: String?) {
        // A null handle returns before anything is bound, leaving the container's visibility as it
        // was.
        if (collectionHandle == null) return

        val subCategoryArray = findSubcategories(
            collectionHandle,
            AppConfig.getCategories()
        )

        // Setup Horizontal Category/Subcategory List
        binding.subcategoryList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        val adapter = SubcategoryAdapter(context, subCategoryArray)
        adapter.setItems(subCategoryArray)
        binding.subcategoryList.adapter = adapter
        // The container is made visible even when the search found no children.
        binding.container.visibility = View.VISIBLE

        // Handle click on subcategory
        binding.subcategoryList.addOnItemTouchListener(
            HorizontalClickListener(activity) { view, position ->
                onSubcategoryClick(
                    subCategoryArray,
                    activity,
                    view,
                    position
                )
            }
        )
    }
}
