/*
 * Builds one scrolling list from a ConcatAdapter that starts with only the push notification
 * adapter. When app analytics arrive, three adapters are inserted ahead of it at positions 0 to 2,
 * so push rows always come last. Push pages load on start and whenever the list cannot scroll
 * further down; loading and nextPage let only one request run at a time and stop requests after
 * the last page. Errors from either fetch show in the message view.
 */
package ui.analytics

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.AnalyticsViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appState
import factory.ViewModelFactory

/**
 * The store's app analytics, then its sent push notifications, page by page as the list scrolls
 * to its end.
 */
class AppAnalyticsActivity : AppCompatActivity() {

    private lateinit var viewModel: AnalyticsViewModel
    private lateinit var message: TextView
    private val pushAdapter = PushNotificationAnalyticsAdapter(this)
    // The push analytics page to load next, 0 when all are loaded
    private var nextPage = 1
    /**
     * True while a push page request is running; cleared on both success and failure so paging can
     * resume.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_analytics)
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(AnalyticsViewModel::class.java)
        message = findViewById(R.id.tvAnalyticsMessage)
        val dashboard = ConcatAdapter(pushAdapter)
        findViewById<RecyclerView>(R.id.rvAnalytics).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dashboard
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires on every scroll event at the bottom; the guards in loadPushPage drop
                    // the repeats.
                    if (!recyclerView.canScrollVertically(1)) loadPushPage()
                }
            })
        }
        viewModel.fetchAppAnalytics(AppConstants.APP_ID, { analytics ->
            dashboard.addAdapter(0, app.ellebex.EventAnalyticsAdapter(ArrayList(analytics.overview), this))
            dashboard.addAdapter(1, EventAnalyticsAdapter(this, ArrayList(analytics.events)))
            dashboard.addAdapter(2, ProductAnalyticsAdapter(ArrayList(analytics.products), this))
        }, ::showError)
        // The first push page is requested without waiting for app analytics, so push rows may
        // appear before the sections above them.
        loadPushPage()
    }

    private fun loadPushPage() {
        if (loading || nextPage == 0) return
        loading = true
        viewModel.fetchPushAnalytics(AppConstants.APP_ID, nextPage.toString(), { page ->
            loading = false
            // For example, page 3 with a next page sets 4; without a next page, 0 stops further
            // requests.
            nextPage = if (page.hasNextPage) page.page + 1 else 0
            pushAdapter.items.addAll(page.data)
            // Notifies only the appended range; for example, with 20 items after adding 5, adapter
            // rows 15 to 19 are inserted.
            pushAdapter.notifyItemRangeInserted(pushAdapter.items.size - page.data.size, page.data.size)
        }) {
            loading = false
            showError(it)
        }
    }

    private fun showError(error: Throwable) {
        message.visibility = View.VISIBLE
        // Offline, the constant no-internet text is shown; otherwise the error's own message.
        message.text = if (appState.isNetworkAvailable()) error.message else getString(R.string.no_internet)
    }
}
