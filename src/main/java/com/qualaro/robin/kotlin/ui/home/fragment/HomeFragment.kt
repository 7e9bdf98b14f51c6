/*
 * Shows a page of server-defined widgets in a vertical RecyclerView and handles pull-to-refresh,
 * scheduled-widget countdowns and video playback for them. onViewCreated runs initPagination
 * first, which creates the HomeViewModel and the delegate adapter. It then runs
 * loadPageFromArguments, which picks a Page and passes it through showPage and renderWidgets into
 * viewModel.loadWidgets, while viewModel.pages feeds the adapter. Last it runs setupPullToRefresh.
 * A refresh fetches config, saves it, and then either restarts the activity or repeats
 * initPagination and loadPageFromArguments in place. An unauthorized load error goes through
 * TokenViewModel to the two listener classes, which call back into refreshPageInternal or
 * showRetryDialog.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import delegates.BannerDelegates
import delegates.ButtonDelegates
import app.adapter2.createCategoryMenuDelegate
import delegates.HtmlDelegates
import delegates.ImageDelegates
import delegates.PreviewDelegates
import delegates.ProgressDelegates
import app.adapter2.createProductGridDelegate
import app.adapter2.createHorizontalListDelegate
import delegates.SpacerDelegates
import delegates.TextDelegates
import delegates.VideoDelegates
import delegates.BlogDelegates
import delegates.CategoryTreeDelegates
import delegates.CountdownDelegates
import delegates.ReplayDelegates
import app.adapter2.createVideoBannerDelegate
import app.adapter2.createListDelegate
import app.adapter2.createProductDelegate
import app.adapter2.createSliderDelegate
import app.databinding.HomeFragmentBinding
import app.productgrid.ProductGridAdapter
import viewmodel.HomeViewModel
import app.viewmodel.TokenViewModel
import analytics.AppHelpers
import analytics.ColorUtils2
import analytics.ListDiffCallbacks
import analytics.TimeCalculator
import analytics.WidgetMapper
import loading.LoadingHelper
import helpers.PageHelper
import helpers.ProductLoader
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Page
import com.qualaro.model.Product
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import com.qualaro.robin.kotlin.logger
import utils.AppUtils
import utils.Navigator
import utils.Translations
import app.delegate.DelegateItem
import factories.HomeViewModelFactory
import factories.TokenViewModelFactory
import org.json.JSONObject
import videobanners.VideoBanner
import analytics.Analytics
import analytics.AnalyticsKey
import events.AnalyticsEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * As the zipcode callback target, the fragment receives the "Refresh" action that both offline
 * branches pass to showZipcodeDialog, and onRefreshRequested turns it back into a refresh.
 */
class HomeFragment : Fragment(), AppUtils.ZipcodeCallbackListener {

    /**
     * viewModel and widgetListAdapter are assigned only in initPagination and binding only in
     * onCreateView, so any method that uses them must run after onViewCreated.
     */
    lateinit var viewModel: HomeViewModel
    lateinit var binding: HomeFragmentBinding
    /**
     * This adapter is assigned only inside context?.let, so it stays uninitialized if
     * initPagination runs while detached.
     */
    lateinit var widgetListAdapter: PagedListDelegationAdapter<DelegateItem>
    /**
     * Holds at most one live timer, because startScheduleCountDown cancels the previous one before
     * storing the new one.
     */
    private var scheduleCountDown: CountDownTimer? = null
    private var isRefreshing = false
    /**
     * This is private and never reassigned in this class, so every player resumed by
     * setPlayersPlayWhenReady gets volume 0f.
     */
    private var volume: Float = 0f
    /**
     * Read only when the preview delegate is built, so a change takes effect on the next
     * initPagination.
     */
    var hasPreviewMode: Boolean = false
    /**
     * Reported to analytics in onDestroy only when pageHandle is "home".
     */
    var viewedWidgetCount = 0
    /**
     * Built on first use, which happens only after an unauthorized load error; requireContext
     * throws if the fragment is detached at that moment.
     */
    private val tokenViewModel: TokenViewModel by lazy {
        ViewModelProvider(this, TokenViewModelFactory(requireContext())).get(TokenViewModel::class.java)
    }

    /**
     * The initializer is an ArrayList, which lets initPagination cast it and hand this same
     * instance to the video banner delegate; setPlayersPlayWhenReady then walks whatever that list
     * holds.
     */
    private var playerList: List<VideoBanner?> = ArrayList()
    /**
     * Stays empty unless the arguments carry a non-empty "page_handle"; the value "home" turns on
     * the rendering-time and destroy-time analytics.
     */
    var pageHandle: String = ""
        private set

    /**
     * Locks every bottom tab while a refresh runs; a failure such as a missing navigation view is
     * logged and swallowed.
     */
    private fun disableBottomTabs() {
        try {
            val tabLength = HomeActivity.bottomNavigationView.menu.size()
            for (i in 0 until tabLength) {
                HomeActivity.bottomNavigationView.menu.getItem(i).isEnabled = false
            }
        } catch (e: Exception) {
            logger.logException(e, false)
            e.printStackTrace()
        }
    }

    /**
     * Undoes disableBottomTabs on the refresh failure paths, and only when the host is a
     * HomeActivity.
     */
    private fun enableBottomTabs() {
        if (activity is HomeActivity) {
            for (i in 0 until HomeActivity.bottomNavigationView.menu.size()) HomeActivity.bottomNavigationView.menu.getItem(i).isEnabled = true
        }
    }

    /**
     * When widgets is null, no load starts, but the pages observer below is still registered.
     */
    private fun renderWidgets(widgets: List<DelegateItem>?, isPagination: Boolean) {
        if (widgets != null) {
            context?.let { context ->
                viewModel.loadWidgets(context, widgets, pageHandle, isPagination) { isFirstPage, isLoading ->
                    if (pageHandle == "home") {
                        // Closes the timing that onViewCreated opened for the home page.
                        Analytics.endTiming(AnalyticsEventType.HOME, AnalyticsKey.RENDERING_TIME.value.lowercase())
                    }

                    showLoading(isLoading)
                    if (isLoading.not()) {
                        binding.shimmerViewContainer.visibility = View.GONE
                    }

                    // The first page returns here, so scheduled widgets are scanned and a
                    // countdown started only after later page loads.
                    if (isFirstPage) return@loadWidgets

                    // Takes a snapshot of the paged list and keeps the items that have a start
                    // time, an end time or both.
                    val scheduledWidgets: List<DelegateItem>? = widgetListAdapter.currentList?.snapshot()?.filter { item ->
                        (item.widgetData?.widgetStarttime != null) || (item.widgetData?.widgetEndtime != null)
                    }

                    // A widget with no start time counts as 0L; for example, start times 100 and
                    // 250 pick the widget with 250, and end times 400 and 300 pick the one with
                    // 400.
                    val maxStartWidget = scheduledWidgets?.maxByOrNull { it.widgetData?.widgetStarttime?.toLong() ?: 0L }?.widgetData
                    val maxEndWidget = scheduledWidgets?.maxByOrNull { it.widgetData?.widgetEndtime?.toLong() ?: 0L }?.widgetData
                    val timeCalculator = TimeCalculator()
                    // The latest start and the latest end can come from different widgets; a null
                    // result becomes 0L in startScheduleCountDown.
                    val duration: Long? = timeCalculator.calculateDuration(maxStartWidget?.widgetStarttime, maxEndWidget?.widgetEndtime)

                    startScheduleCountDown(scheduledWidgets, duration)
                }
            }
        }

        // Every call adds a fresh observer tied to viewLifecycleOwner, which drops it when the
        // view is destroyed; each emitted list replaces the adapter's content.
        lifecycleScope.launch {
            viewModel.pages.observe(viewLifecycleOwner) {
                widgetListAdapter.submitList(it)
            }
        }
    }

    /**
     * In a HomeActivity the drawer flag wins, then a non-empty "page_handle" looked up in
     * PageHelper, then the home page; a DynamicActivity supplies its own page, and any other host
     * shows nothing.
     */
    private fun loadPageFromArguments() {
        var page: Page? = null
        activity?.let {
            when (it) {
                is HomeActivity -> {
                    if (arguments != null && arguments?.getBoolean("drawer", false) == true) {
                        page = it.getDrawerPage()
                    } else if (arguments?.getString("page_handle", AppConstants.EMPTY_STRING).isNullOrEmpty().not()) {
                        pageHandle = arguments?.getString("page_handle", AppConstants.EMPTY_STRING) ?: AppConstants.EMPTY_STRING
                        page = PageHelper.getPage(arguments?.getString("page_handle", AppConstants.EMPTY_STRING))
                    } else {
                        page = it.getHomePage()
                    }
                    showPage(page)
                }
                is DynamicActivity -> {
                    page = it.getPage()
                    showPage(page)
                }
            }
        }
    }

    /**
     * Touches only non-null players that report isActive, and applies the shared volume together
     * with the play state.
     */
    private fun setPlayersPlayWhenReady(playWhenReady: Boolean) {
        try {
            if (playerList.isNotEmpty()) {
                for (player in playerList) {
                    if (player != null && player.isActive) {
                        player.player.playWhenReady = playWhenReady
                        player.player.volume = volume
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPagination() {
        // ViewModelProvider keys on this fragment, so a second call after a refresh returns the
        // same HomeViewModel. The adapter, layout manager and scroll listener below are built anew
        // each time, the scroll listener replacing the earlier one.
        viewModel = ViewModelProvider(this, HomeViewModelFactory()).get(HomeViewModel::class.java)
        // AdapterDelegatesManager checks delegates in the order they were added and uses the first
        // one that claims an item, so this order decides overlaps between delegates.
        context?.let { ctx ->
            val manager: AdapterDelegatesManager<List<DelegateItem>> = AdapterDelegatesManager<List<DelegateItem>>()
                .addDelegate(BannerDelegates.createDelegate(ctx, activity))
                .addDelegate(createSliderDelegate(activity))
                .addDelegate(SpacerDelegates.createDelegate())
                .addDelegate(TextDelegates.createDelegate(activity))
                .addDelegate(ImageDelegates.createDelegate(ctx, activity))
                .addDelegate(createProductGridDelegate(activity) { product, adapter ->
                    onProductClick(product, adapter)
                })
                .addDelegate(createVideoBannerDelegate(ctx, playerList as ArrayList<VideoBanner?>, activity))
                .addDelegate(VideoDelegates.createDelegate(ctx, activity))
                .addDelegate(HtmlDelegates.createDelegate(ctx, activity))
                .addDelegate(ButtonDelegates.createDelegate(ctx))
                .addDelegate(PreviewDelegates.createDelegate(ctx, hasPreviewMode))
                .addDelegate(ProgressDelegates.createDelegate(ctx))
                .addDelegate(createCategoryMenuDelegate(ctx))
                .addDelegate(createProductDelegate(activity) { product, adapter ->
                    onProductClick(product, adapter)
                })
                .addDelegate(createListDelegate(ctx) { dynamicObject ->
                    Navigator.navigate(activity, ctx, dynamicObject, AppConstants.EMPTY_STRING, this)
                })
                .addDelegate(CountdownDelegates.createDelegate())
                .addDelegate(BlogDelegates.createDelegate(ctx))
                .addDelegate(ReplayDelegates.createDelegate(ctx))
            // These two delegates need a non-null activity, so they are added only while the
            // fragment is attached.
            activity?.let { manager.addDelegate(createHorizontalListDelegate(it)).addDelegate(CategoryTreeDelegates.createDelegate(it)) }

            // ListDiffCallbacks decides item and content equality when submitted pages are diffed.
            widgetListAdapter = PagedListDelegationAdapter(manager, ListDiffCallbacks.create())

            binding.recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = widgetListAdapter

            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            binding.recyclerView.clearOnScrollListeners()
            binding.recyclerView.addOnScrollListener(PaginationScrollListener(layoutManager, this))
        }
    }

    private fun setupPullToRefresh() {
        // Disabled when the pull-to-refresh flag is off while preview mode is on, or when config
        // disables it; for example, flag off with preview off still enables it unless config says
        // otherwise.
        if ((!AppConstants.PULL_TO_REFRESH_ENABLED && AppConstants.HAS_PREVIEW_MODE_ENABLED) || AppConfig.disablePullToRefresh) {
            binding.swipeRefreshLayout.isEnabled = false
            binding.swipeRefreshLayout.isRefreshing = false
        } else {
            binding.swipeRefreshLayout.isEnabled = true
            // A dark toolbar uses the toolbar content colour for the spinner, otherwise the
            // primary colour; a malformed colour string makes Color.parseColor throw here, with no
            // catch.
            if (AppUtils.isToolbarDark()) {
                if (AppConstants.TOOLBAR_CONTENT_COLOR.isNullOrEmpty().not()) binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
            } else {
                if (AppConstants.PRIMARY_COLOR.isNullOrEmpty().not()) binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor(AppConstants.PRIMARY_COLOR))
            }

            //Keep track of current active tab at the back stack
            if (HomeActivity.isTabBackStackEnabled) {
                // With the tab back stack on, swiping works only on the home tab, meaning an empty
                // value or "home" in any case.
                binding.swipeRefreshLayout.isEnabled = HomeActivity.currentBottomTabPage.isEmpty() || HomeActivity.currentBottomTabPage.equals("home", true)
            }

            //Separate listener for handling custom tabs
            if (HomeActivity.currentBottomTabPage.isEmpty() || HomeActivity.currentBottomTabPage.equals("home", true)) {
                // Only the home tab gets a real refresh: cached translations are cleared, tabs are
                // locked and config is refetched.
                binding.swipeRefreshLayout.setOnRefreshListener {
                    Translations.clearCache()
                    if (HomeActivity.bottomNavigationView != null) {
                        disableBottomTabs()
                    }
                    refreshPageData()
                }
            } else {
                // Other tabs just stop the spinner so the gesture does nothing.
                binding.swipeRefreshLayout.setOnRefreshListener { binding.swipeRefreshLayout.isRefreshing = false }
            }
        }
    }

    /**
     * Refetches app config; offline, it re-enables the tabs and asks for a zipcode instead, and
     * that dialog can bring control back here.
     */
    private fun refreshPageData() {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                isRefreshing = true
                viewModel.fetchConfig(AppConstants.APP_ID, {
                    binding.swipeRefreshLayout.isRefreshing = false
                    val response = JSONObject(it.string())
                    // A "failure" status that carries a translationKey shows a localized alert and
                    // saves nothing.
                    if (response.optString("status", AppConstants.EMPTY_STRING) == "failure" && response.has("translationKey")) {
                        AppUtils.showAlert(context, Translations.fetchTranslation(response.optString("translationKey"), getString(R.string.network_blocked_by_vpn)))
                        enableBottomTabs()
                    } else {
                        PageHelper.saveConfig(response, context)

                        // With native checkout on, the view model also reloads, through retry when
                        // AppUtils says the app should reload, before the home page is rebuilt
                        // below.
                        if (AppConfig.nativeCheckoutEnabled) {
                            if (AppUtils.shouldReloadApp()) {
                                showRetryDialog()
                            } else {
                                refreshPageInternal()
                            }
                        }

                        // Reads the home page back from the config just saved.
                        val page = PageHelper.getPage("home")
                        (activity as? HomeActivity)?.run {
                            setHomePage(page)
                            if (getHomePage().isDrawerEnabled) {
                                setDrawerPage(PageHelper.getPage("home-drawer"))
                                setupDrawer()
                            }

                            // A page with a bottom bar restarts the activity with its own intent;
                            // otherwise the layout is rebuilt in place, reusing the same
                            // HomeViewModel with a new adapter.
                            if (page.isShowBottomBar) {
                                finish()
                                startActivity(intent)
                            } else {
                                refreshLayout()
                                initPagination()
                                loadPageFromArguments()
                            }
                        }
                    }
                }, {
                    // On fetch error only the spinner and the tabs are restored.
                    binding.swipeRefreshLayout.isRefreshing = false
                    enableBottomTabs()
                })
            } else {
                enableBottomTabs()
                AppUtils.showZipcodeDialog(activity, this, "Refresh")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A null page does nothing; the background is set only for a valid colour, and isHasNextPage
     * becomes the isPagination flag.
     */
    private fun showPage(page: Page?) {
        page?.let {
            if (ColorUtils2.isValidColor(it.bgColor)) {
                binding.mainLayout.setBackgroundColor(Color.parseColor(it.bgColor))
                binding.recyclerView.setBackgroundColor(Color.parseColor(it.bgColor))
            }

            val widgets = context?.let { WidgetMapper.buildWidgets(it, page) }
            renderWidgets(widgets, it.isHasNextPage)
        }
    }

    /**
     * Cancelling first keeps at most one timer running, even when renderWidgets fires many times.
     */
    private fun startScheduleCountDown(scheduledList: List<DelegateItem>?, maxDuration: Long?) {
        scheduleCountDown?.cancel()
        scheduleCountDown = ScheduleCountDownTimer(scheduledList, this, maxDuration ?: 0L).start()
    }

    /**
     * Shows the progress wheel while ProductLoader fills in the product; a non-empty name opens
     * the variants sheet, which needs an attached activity, and an empty name shows a generic
     * error toast.
     */
    fun onProductClick(product: Product, productWidgetAdapter: ProductGridAdapter) {
        context?.let { ctx ->
            binding.progressWheel.visibility = View.VISIBLE
            ProductLoader.load(product) { product ->
                binding.progressWheel.visibility = View.GONE

                if (product.name.isNullOrEmpty().not()) {
                    val fragment = activity?.let { activity ->
                        VariantsBottomSheetFragment(ctx, product, activity, null, null, productWidgetAdapter)
                    }

                    fragment?.show(parentFragmentManager, "TAG")
                } else {
                    AppUtils.showToast(ctx, ctx.resources.getString(R.string.generic_error_message))
                }
            }
        }
    }

    /**
     * Unlike refreshPageData, this touches no spinner or tabs, always restarts the activity after
     * saving config, and sends fetch errors to FetchErrorHandler.
     */
    fun silentRefreshPage() {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                Translations.clearCache()
                viewModel.fetchConfig(AppConstants.APP_ID, {
                    val response = JSONObject(it.string())
                    if (response.optString("status", AppConstants.EMPTY_STRING) == "failure" && response.has("translationKey")) {
                        AppUtils.showAlert(context, Translations.fetchTranslation(response.optString("translationKey"), requireActivity().getString(R.string.network_blocked_by_vpn)))
                    } else {
                        PageHelper.saveConfig(response, context)
                        activity?.finish()
                        activity?.startActivity(activity?.intent)
                    }
                }, FetchErrorHandler)
            } else {
                AppUtils.showZipcodeDialog(activity, this, "Refresh")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showLoading(state: Boolean) {
        if (state) {
            binding.progressLoader.visibility = View.VISIBLE
        } else {
            binding.progressLoader.visibility = View.GONE
        }
        // The loader's own loading state is kept in step with its visibility.
        binding.progressLoader.setLoading(state)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and does not attach to container; the
        // fragment system adds the returned root.
        binding = HomeFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when initPagination never ran, because loadedPageCount needs the view model.
        if (::viewModel.isInitialized) {
            if (pageHandle == "home") Analytics.recordValue(AnalyticsEventType.HOME, AnalyticsKey.LOADED_PAGES.value, viewModel.loadedPageCount())
            if (pageHandle == "home") Analytics.recordValue(AnalyticsEventType.HOME, AnalyticsKey.VIEWED_WIDGETS.value, viewedWidgetCount)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Being shown again counts as a resume only when variants-as-buttons is on, so players
        // restart and add-on widgets reload.
        if (hidden.not() && AppConfig.variantsAsButtonsEnabled) {
            onResume()
        }
    }

    override fun onPause() {
        // Players are paused before super.onPause, and any error is swallowed so the pause still
        // completes.
        try { setPlayersPlayWhenReady(false) } catch (e: Exception) { e.printStackTrace() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setPlayersPlayWhenReady(true)

        // Runs on the main thread because it notifies the adapter; it reads widgetListAdapter, so
        // initPagination must have created it.
        CoroutineScope(Dispatchers.Main).launch {
            widgetListAdapter.currentList?.snapshot()?.forEachIndexed { idx, item ->
                val addOnType = item.widgetData?.addOnType
                // Reload widgets of the add-on types that must refresh on resume
                if (addOnType == 2 || addOnType == 11 || addOnType == 13) {
                    // The "Reload" payload reaches the delegate's bind call with payloads, so only
                    // these rows are rebound.
                    widgetListAdapter.notifyItemChanged(idx, "Reload")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPagination()
        loadPageFromArguments()
        setupPullToRefresh()

        // This comes after loadPageFromArguments because only that call sets pageHandle.
        if (pageHandle == "home") {
            Analytics.startTiming(AnalyticsEventType.HOME, AnalyticsKey.RENDERING_TIME.value.lowercase())
        }
    }

    override fun onRefreshRequested(action: String) {
        // Any other action is ignored.
        if (action == "Refresh") refreshPageData()
    }

    /**
     * On success the loading dialog is dismissed on the UI thread; an unauthorized error refreshes
     * the token, and ReloadAppListener calls this method again; other errors are dropped.
     */
    internal fun refreshPageInternal() {
        viewModel.load({
            activity?.runOnUiThread { LoadingHelper.dismiss(context) }
        }, { error ->
            if (AppHelpers.utils.isUnauthorizedError(Throwable(error))) {
                tokenViewModel.refreshToken(ReloadAppListener(this))
            }
        })
    }

    /**
     * Same as refreshPageInternal but through viewModel.retry, with RetryReloadListener calling
     * this method again after a token refresh.
     */
    internal fun showRetryDialog() {
        viewModel.retry({
            activity?.runOnUiThread { LoadingHelper.dismiss(context) }
        }, { error ->
            if (AppHelpers.utils.isUnauthorizedError(Throwable(error))) {
                tokenViewModel.refreshToken(RetryReloadListener(this))
            }
        })
    }
}
