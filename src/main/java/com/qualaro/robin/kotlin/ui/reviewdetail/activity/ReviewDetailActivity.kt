/*
 * Shows one review with ProductReviewsActivity's screen. productId comes from the intent, the
 * write-review button is hidden, and load fetches the review named by "reviewId" and hands it to
 * show as a list of one.
 */
package com.qualaro.robin.kotlin.ui.reviewdetail.activity

import android.os.Bundle
import android.view.View
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewsActivity
import utils.Translations

/**
 * One review in full, given by the `productId` and `reviewId` extras, with its votes and media.
 */
class ReviewDetailActivity : ProductReviewsActivity() {

    override val productId: String get() = intent.getStringExtra("productId") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Translations.fetchTranslation("review_detail_title", getString(R.string.review_detail_title))
        findViewById<View>(R.id.btnWriteReview).visibility = View.GONE
    }

    override fun load(first: Boolean) {
        // The first flag is ignored, so every load fetches the same review again; a null review
        // becomes an empty list through listOfNotNull.
        viewModel.fetchReview(productId, intent.getStringExtra("reviewId") ?: "", { response ->
            show(listOfNotNull(response.review), true)
        }, ::showError)
    }
}
