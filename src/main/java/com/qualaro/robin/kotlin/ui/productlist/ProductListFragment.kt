/*
 * Builds a two-column paged grid whose rows come from SearchViewModel, with the search state kept
 * in sort, chosenFilters and listFilters. Each change of sort or filters calls search(), which
 * stops observing the previous paged list and observes a new one. Filter state is shared with
 * FilterActivity through its static fields: onResume writes this list's filters into them, and the
 * activity result reads the chosen values back. Progress arrives through the search callback and
 * drives the shimmer, the loader, a retry dialog and the filter bar.
 */
package com.qualaro.robin.kotlin.ui.productlist

import adapter.delegates.ProductGridAdapter
import adapter.delegates.contextAdapterDelegate
import adapter.delegates.emptyProductsAdapterDelegate
import adapter.delegates.emptyStateAdapterDelegate
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductListBinding
import app.delegate.DelegateItem
import app.viewmodel.SearchViewModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import com.locdbyjemm.R
import com.qualaro.model.FilterTitle
import com.qualaro.model.User
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import factory.ViewModelFactory
import items.EmptyProductsItem
import items.ProductItem
import org.json.JSONArray
import org.json.JSONObject
import parser.ProductParser
import request.SearchRequest
import utils.AppUtils
import utils.Navigator

/**
 * The product list of SearchResultsActivity: a collection (handle or categoryId) or a keyword's
 * products in pages, with its sort and filter bar, subcategories and notify me.
 */
class ProductListFragment : Fragment() {

    private lateinit var binding: ProductListBinding
    private val viewModel: SearchViewModel by viewModels { ViewModelFactory(requireContext()) }
    private lateinit var adapter: PagedListDelegationAdapter<DelegateItem>
    /**
     * Kept so the next search can remove its observer first; otherwise old and new lists would
     * both submit to the adapter.
     */
    private var posts: LiveData<PagedList<DelegateItem>>? = null
    /**
     * Empty means no sort has been chosen. Otherwise it holds the chosen sort's alias.
     */
    private var sort = ""
    private var chosenFilters = ArrayList<String>()
    // The list's filters as its first page brought them, handed back to FilterActivity when the
    // list shows again
    private var listFilters: ArrayList<FilterTitle>? = null

    /**
     * Read from the arguments each time it is used. It is null or empty for a collection, which
     * keeps notify me hidden.
     */
    private val keyword get() = arguments?.getString("keyword")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val args = requireArguments()
        val handle = args.getString("handle")
        val categoryId = args.getString("categoryId")
        val cards = ProductGridAdapter(categoryId ?: "", { Navigator.openProductDetails(activity, it, "", categoryId) }) { product ->
            // The quick-add sheet shows the product's variants as the server has them now
            viewModel.fetchProductDetails(product.productID, { body ->
                val loaded = ProductParser.parseProduct(JSONObject(body.string()).optJSONObject("product")) ?: product
                // If parsing gives null, the tapped product is used instead. isAdded keeps the
                // sheet from showing after the fragment has left its activity. The sheet's
                // callback redraws every row.
                if (isAdded) VariantsBottomSheetFragment(loaded, activity, activity, null, { adapter.notifyDataSetChanged() })
                    .show(parentFragmentManager, "TAG")
            }) { AppUtils.showToast(activity, getString(R.string.generic_error_message)) }
        }
        val delegates = AdapterDelegatesManager<List<DelegateItem>>().addDelegate(cards)
            .addDelegate(emptyProductsAdapterDelegate(activity))
            .addDelegate(contextAdapterDelegate(activity))
            .addDelegate(emptyStateAdapterDelegate())
        adapter = PagedListDelegationAdapter(delegates, object : DiffUtil.ItemCallback<DelegateItem>() {
            // Two rows are the same when their classes match and their product ids match. Two
            // non-product rows of one class both compare null ids, so they count as the same row.
            override fun areItemsTheSame(old: DelegateItem, new: DelegateItem) =
                old.javaClass == new.javaClass && (old as? ProductItem)?.product?.productID == (new as? ProductItem)?.product?.productID
            // Contents match only for the same instance, so a fresh item object counts as changed
            // and is rebound.
            override fun areContentsTheSame(old: DelegateItem, new: DelegateItem) = old === new
        })
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Checked on every insert: notify me shows only when the first row is the
            // empty-products row and the list is a keyword search.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val empty = adapter.currentList?.firstOrNull() is EmptyProductsItem
                binding.notifyMeWidget.visibility = if (empty && !keyword.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.productListRecyclerView.layoutManager = GridLayoutManager(activity, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Product cards take one of the two columns. Every other row, and any position
                // with no loaded item, spans both.
                override fun getSpanSize(position: Int) = if (adapter.currentList?.getOrNull(position) is ProductItem) 1 else 2
            }
        }
        binding.productListRecyclerView.adapter = adapter

        binding.sortAndFilterWidget.loadSorts(keyword, handle, false)
        binding.sortAndFilterWidget.setOnSortSelected {
            sort = it.alias
            search()
        }
        binding.sortAndFilterWidget.setOnClickCallback {
            // The result comes back in onActivityResult under CHOOSE_FILTERS.
            startActivityForResult(Intent(activity, FilterActivity::class.java), CHOOSE_FILTERS)
        }
        binding.sortAndFilterWidget.updateFilterVisibility()
        binding.subcategoryWidget.bindSubcategories(activity, handle)
        binding.notifyMeWidget.setOnClickListeners { notifyMe() }
        search()
    }

    override fun onResume() {
        super.onResume()
        // Set only once a load has finished. Applied titles become all of this list's filter
        // titles and applied values a copy of chosenFilters, so FilterActivity opens with this
        // list's choices.
        listFilters?.let {
            FilterActivity.filters = it
            FilterActivity.appliedFilters = ArrayList(it.map { filter -> filter.filterTitle })
            FilterActivity.appliedFilterValues = ArrayList(chosenFilters)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHOOSE_FILTERS && resultCode == Activity.RESULT_OK) {
            // Copied, so later changes to FilterActivity's static list do not alter this list's
            // filters.
            chosenFilters = ArrayList(FilterActivity.appliedFilterValues)
            search()
        }
    }

    /** Loads the list anew from its first page, with the sort and filters chosen. */
    private fun search() {
        val args = requireArguments()
        val request = SearchRequest(
            collectionId = args.getString("categoryId"),
            handle = args.getString("handle"),
            searchString = keyword,
            sort = sort,
            filter = if (chosenFilters.isEmpty()) null else JSONArray(chosenFilters).toString()
        )
        posts?.removeObservers(viewLifecycleOwner)
        viewModel.search(request) { fullScreen, loadMore, failed, loadMoreError, fullScreenError ->
            activity?.runOnUiThread { onProgress(fullScreen, loadMore, failed, if (adapter.itemCount == 0) fullScreenError else loadMoreError) }
        }
        posts = viewModel.getPagedPosts().also { it.observe(viewLifecycleOwner) { list -> adapter.submitList(list) } }
    }

    private fun onProgress(fullScreen: Boolean, loadMore: Boolean, failed: Boolean, error: String) {
        // The view can be gone by the time a posted update runs.
        if (view == null) return
        binding.shimmerFrameLayout.visibility = if (fullScreen) View.VISIBLE else View.GONE
        binding.progressLoader.visibility = if (loadMore) View.VISIBLE else View.GONE
        // Retry runs a whole new search from the first page.
        if (failed) {
            AlertDialog.Builder(requireContext())
                .setMessage(error)
                .setPositiveButton(R.string.retry) { _, _ -> search() }
                .setNegativeButton(R.string.cancel_button_title, null)
                .show()
        } else if (!fullScreen && !loadMore) {
            // A load that finished without failure records the filters FilterActivity now holds as
            // this list's filters.
            listFilters = FilterActivity.filters
            binding.sortAndFilterWidget.updateFilterVisibility()
        }
    }

    /** Subscribes the customer's email (asked for when no one is signed in) to the keyword. */
    private fun notifyMe() {
        val keyword = keyword ?: return
        // A signed-in customer with a non-empty email is subscribed at once, without a dialog.
        User.getCurrentUser()?.email?.takeIf { it.isNotEmpty() }?.let {
            viewModel.subscribeKeyword(requireContext(), keyword, it)
            return
        }
        val email = EditText(requireContext()).apply { inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT }
        // An email that fails validation is dropped without any message.
        AlertDialog.Builder(requireContext())
            .setMessage(binding.notifyMeWidget.binding.subscribeText.text)
            .setView(email)
            .setPositiveButton(R.string.ok_button_title) { _, _ ->
                if (AppUtils.isValidEmail(email.text.toString())) viewModel.subscribeKeyword(requireContext(), keyword, email.text.toString())
            }
            .show()
    }

    private companion object {
        const val CHOOSE_FILTERS = 1
    }
}
