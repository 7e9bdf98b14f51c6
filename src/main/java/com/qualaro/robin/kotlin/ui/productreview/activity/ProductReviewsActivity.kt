/*
 * Paging state lives in four fields: page and cursor say what to ask for next, hasNextPage says
 * whether more exists, and loading keeps scroll events from starting a second request. load(true)
 * resets to the first page and replaces the rows; load(false) appends. Votes and media taps reach
 * this class through callbacks given to ReviewAdapter. The class is open so subclasses can supply
 * another productId or override loading.
 */
package com.qualaro.robin.kotlin.ui.productreview.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.review.ImageSliderAdapter
import app.review.ReviewAdapter
import app.viewmodel.ReviewViewModel
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.data.model.response.ReviewMediaItem
import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.data.model.response.ReviewVideo
import factory.ViewModelFactory
import request.VoteAnswerRequest
import utils.Translations

/**
 * The reviews of the product given by the `productID` extra, a page more each time the list is
 * scrolled to its end, with their votes and media, and a button that opens the review form.
 */
open class ProductReviewsActivity : AppCompatActivity() {

    protected lateinit var viewModel: ReviewViewModel
    protected lateinit var adapter: ReviewAdapter
    /**
     * An absent extra gives an empty id.
     */
    protected open val productId: String get() = intent.getStringExtra("productID") ?: ""
    private var page = 1
    private var cursor = ""
    private var hasNextPage = false
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_reviews)
        title = Translations.fetchTranslation("product_reviews", getString(R.string.product_reviews))
        viewModel = ViewModelProvider(this, ViewModelFactory(this))[ReviewViewModel::class.java]
        adapter = ReviewAdapter(this, ::showMedia, ::vote, productId)
        findViewById<RecyclerView>(R.id.rvReviews).apply {
            layoutManager = LinearLayoutManager(this@ProductReviewsActivity)
            adapter = this@ProductReviewsActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false at the bottom, so this fires once the last
                    // review is fully in view, unless a request is running or no page remains.
                    if (!recyclerView.canScrollVertically(1) && hasNextPage && !loading) load(false)
                }
            })
        }
        findViewById<View>(R.id.btnWriteReview).setOnClickListener {
            startActivity(Intent(this, WriteReviewActivity::class.java).putExtra("productID", productId))
        }
        load(true)
    }

    // A review written meanwhile shows when the screen comes back
    override fun onRestart() {
        super.onRestart()
        // Starts again from page one and replaces the rows already shown.
        load(true)
    }

    protected open fun load(first: Boolean) {
        // Set before the request and cleared on either outcome.
        loading = true
        if (first) {
            page = 1
            cursor = ""
        }
        viewModel.fetchReviews(productId, page, cursor, { response ->
            loading = false
            // The page advances only on success, so a failed load asks for the same page again.
            // After pages 1 and 2 have loaded, page is 3.
            page++
            cursor = response.cursor
            hasNextPage = response.hasNextPage
            // A total of 12 appends " (12)" to the translated title.
            title = Translations.fetchTranslation("product_reviews", getString(R.string.product_reviews)) + " (" + response.total + ")"
            show(response.reviews, first)
        }, {
            loading = false
            showError(it)
        })
    }

    protected fun show(reviews: List<Review>, first: Boolean) {
        // A first load replaces the rows; later pages append to them.
        if (first) adapter.reviews.clear()
        adapter.reviews.addAll(reviews)
        adapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvReviewsMessage).apply {
            // The no-reviews message shows whenever the adapter holds no rows.
            visibility = if (adapter.reviews.isEmpty()) View.VISIBLE else View.GONE
            text = Translations.fetchTranslation("no_reviews", getString(R.string.no_reviews))
        }
    }

    protected fun showError(error: Throwable) {
        findViewById<TextView>(R.id.tvReviewsMessage).apply {
            visibility = View.VISIBLE
            // Only this exact error message selects the no-internet text; any other error shows
            // the generic one.
            text = if (error.message == "NO INTERNET CONNECTION") {
                Translations.fetchTranslation("no_internet", getString(R.string.no_internet))
            } else {
                Translations.fetchTranslation("generic_error_message", getString(R.string.generic_error_message))
            }
        }
    }

    /** The gallery of a review's images, then its videos. */
    private fun showMedia(images: List<String>?, videos: List<ReviewVideo>?) {
        // Images come first, then videos, each as its own page of the slider.
        val media = ArrayList<ReviewMediaItem>()
        images?.forEach { media.add(ReviewMediaItem(imageSrc = it)) }
        videos?.forEach { media.add(ReviewMediaItem(videoSrc = it.url, videoThumbnail = it.thumbnail)) }
        Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(ViewPager(context).apply { adapter = ImageSliderAdapter(this@ProductReviewsActivity, media) })
            show()
        }
    }

    /** Sends the vote; the review shows the counts that the server answers. */
    private fun vote(reviewId: String, voteType: String, review: Review) {
        viewModel.voteOnReview(reviewId, VoteAnswerRequest(voteType), { response ->
            val voted = response.reviews.firstOrNull()
            // Found by equality. If a reload has replaced the rows and no equal review remains,
            // index is -1 and nothing changes.
            val index = adapter.reviews.indexOf(review)
            if (voted != null && index >= 0) {
                // Only the vote fields come from the answer; the rest of the review is kept.
                adapter.reviews[index] = review.copy(
                    votesUp = voted.votesUp, votesDown = voted.votesDown,
                    isUpVoted = voted.isUpVoted, isDownVoted = voted.isDownVoted
                )
                adapter.notifyItemChanged(index)
            }
        }, ::showError)
    }
}
