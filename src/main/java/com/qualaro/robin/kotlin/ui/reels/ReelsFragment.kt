/*
 * Runs the reels pager on top of the activity-scoped ReelsViewModel: a new view reuses reels
 * already loaded there, or fetches the first batch through loadReels. Every selection is stored in
 * viewModel.selectedPage, and selecting the last page fetches the next batch while hasMore is
 * true. Each successful fetch appends reels, stores cursor and hasMore, advances currentPage and
 * swaps in a new ReelsAdapter sized to the list before jumping back to selectedPage. Child pages
 * are looked up by the tag "f" plus their index, the form ViewPager2's FragmentStateAdapter uses,
 * to pause the visible page before a fetch and resume it after a failure.
 */
package com.qualaro.robin.kotlin.ui.reels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.appHelper
import app.databinding.FragmentReelsBinding
import analytics.AppHelpers
import reels.ReelsAdapter
import app.reels.ReelsViewModel
import strings.AlertStrings
import utils.Translations

class ReelsFragment : Fragment() {
    private lateinit var binding: FragmentReelsBinding
    private lateinit var viewModel: ReelsViewModel
    /**
     * Recreated with the current list size after each fetch rather than updated in place.
     */
    private lateinit var reelsAdapter: ReelsAdapter

    /**
     * selectedPage holds the last selected page index, so a recreated view returns to
     * the same reel.
     */
    private var initialPage: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentReelsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        viewModel = ViewModelProvider(activity)[ReelsViewModel::class.java]
        viewModel.apply {
            initialPage = selectedPage
        }
        // A non-empty list means reels were loaded by an earlier view of this fragment, so the
        // pager is rebuilt from them without a fetch.
        if (viewModel.reels.isNotEmpty()) {
            reelsAdapter = ReelsAdapter(this, viewModel.reels.size)

            binding.viewPager.apply {
                // Unregistering before the register call below keeps a single copy of the callback
                // on the pager.
                unregisterOnPageChangeCallback(pageChangeCallback)
                visibility = View.VISIBLE
                adapter = reelsAdapter

                // A pager already laid out can jump immediately; otherwise the jump waits for the
                // first layout change.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    setCurrentItem(initialPage, true)
                } else {
                    // Jump to the saved page once the pager has been laid out
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removed on its first call so later layout changes do not pull the
                            // pager back to initialPage.
                            v.removeOnLayoutChangeListener(this)
                            setCurrentItem(initialPage, true)
                        }
                    })
                }
                registerOnPageChangeCallback(pageChangeCallback)
            }
        } else {
            loadReels()
        }

    }

    /**
     * Posting defers the fetch until the current selection dispatch has returned. With 10 items,
     * selecting position 9 matches 9 + 1 == 10 and triggers it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Kept in the view model so it survives view recreation and is the page restored after
            // each fetch.
            viewModel.selectedPage = position
            if (position + 1 == reelsAdapter.itemCount) {
                binding.viewPager.post {
                    onLastPageReached()
                }
            }
        }

        // While more reels exist, the visible page is paused first, which stops and releases its
        // player; loadReels returns at once when hasMore is false.
        private fun onLastPageReached() {
            if (viewModel.hasMore) {
                val currentFragment =
                    childFragmentManager.findFragmentByTag("f${viewModel.selectedPage}")
                currentFragment?.onPause()
            }
            loadReels()
        }
    }


    /**
     * With no more pages this does nothing. Without network it shows a no-internet dialog whose
     * action calls loadReels again, rechecking hasMore and network.
     */
    private fun loadReels() {
        if (!viewModel.hasMore) return
        if (appHelper.isNetworkAvailable()) {
            val alertTitle: String = Translations.fetchTranslation(
                AlertStrings.loadingText(),
                resources.getString(R.string.loading_details_text)
            )
            activity?.apply {
                AppHelpers.utils.showProgressPopup(alertTitle, this)
            }
            // Black while loading; every outcome below sets it back to white.
            binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    binding.rootLayout.context, R.color.black
                )
            )

            // currentPage 1 is the first fetch, where an empty result shows noReelsText. Later
            // fetches append, store the next cursor and advance currentPage.
            viewModel.loadReels(
                onSuccess = { response ->
                    AppHelpers.utils.dismissProgressDialog()
                    if (response.status == "success") {
                        //successful case with no data

                        if (viewModel.currentPage == 1) {
                            // An empty first result shows noReelsText and leaves the pager,
                            // cursor, hasMore and currentPage unchanged.
                            if (response.data.videos.isEmpty()) {
                                binding.noReelsText.visibility = View.VISIBLE
                            } else {
                                viewModel.reels.addAll(response.data.videos)
                                viewModel.cursor = response.data.cursor
                                viewModel.hasMore = response.data.hasNextPage
                                viewModel.run {
                                    // currentPage goes from 1 to 2 here, so the empty-result
                                    // branch can only apply to the first fetch.
                                    currentPage += 1
                                }

                                // With 10 reels plus 10 fetched, the adapter is built for 20, and
                                // setCurrentItem returns to the stored selectedPage, such as 9,
                                // after the adapter is replaced.
                                reelsAdapter = ReelsAdapter(this, viewModel.reels.size)

                                binding.viewPager.apply {
                                    unregisterOnPageChangeCallback(pageChangeCallback)
                                    visibility = View.VISIBLE
                                    adapter = reelsAdapter
                                    setCurrentItem(viewModel.selectedPage, true)
                                    registerOnPageChangeCallback(pageChangeCallback)
                                }
                            }
                        } else {
                            // Later results are appended even when empty; the response's
                            // hasNextPage decides whether reaching the last page fetches again.
                            viewModel.reels.addAll(response.data.videos)
                            viewModel.cursor = response.data.cursor
                            viewModel.hasMore = response.data.hasNextPage
                            viewModel.run {
                                currentPage += 1
                            }
                            reelsAdapter = ReelsAdapter(this, viewModel.reels.size)

                            binding.viewPager.apply {
                                unregisterOnPageChangeCallback(pageChangeCallback)
                                visibility = View.VISIBLE
                                adapter = reelsAdapter
                                setCurrentItem(viewModel.selectedPage, true)
                                registerOnPageChangeCallback(pageChangeCallback)
                            }
                        }

                        // Restored after both success branches.
                        binding.rootLayout.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.rootLayout.context, R.color.white
                            )
                        )

                    } else {
                        // Any other status is a failure: as below, with the generic message.
                        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(binding.rootLayout.context, R.color.white))
                        // Resumes the page that onLastPageReached paused, so its video plays
                        // again.
                        childFragmentManager.findFragmentByTag("f${viewModel.selectedPage}")?.onResume()
                        context?.apply { AppHelpers.utils.showToast(this, getString(R.string.generic_error_message)) }
                    }
                },
                onFailure = {
                    binding.rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.rootLayout.context, R.color.white
                        )
                    )
                    AppHelpers.utils.dismissProgressDialog()
                    val currentFragment =
                        childFragmentManager.findFragmentByTag("f${viewModel.selectedPage}")
                    currentFragment?.onResume()
                    context?.apply {
                        // Unlike the non-success status branch, the toast shows the failure's own
                        // message.
                        AppHelpers.utils.showToast(this, it.message.toString())
                    }
                }
            )

        } else {
            // Needs a live activity to host the dialog; when detached nothing is shown.
            activity?.apply {
                AppHelpers.utils.showNoInternetDialog(this) {
                    loadReels()
                }
            }
        }
    }
}
