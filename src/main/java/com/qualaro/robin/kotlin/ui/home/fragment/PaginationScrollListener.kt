/*
 * Scroll callback for the home list's RecyclerView. Reaching the final row calls loadAround on the
 * adapter's PagedList, which lets paging fetch further widgets.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the page's next widgets once the list is scrolled to its last row.
 */
class PaginationScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: HomeFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val last = layoutManager.findLastVisibleItemPosition()
        // In an empty list both sides are -1, so the first check stops a load when there are no
        // rows.
        if (last >= 0 && last == layoutManager.itemCount - 1) {
            fragment.widgetListAdapter.currentList?.loadAround(last)
        }
    }
}
