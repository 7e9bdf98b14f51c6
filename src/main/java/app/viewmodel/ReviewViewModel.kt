/*
 * Connects review fetching, voting, submission and points calls to ProductReviewRepository, and
 * keeps no state of its own. Every method checks networkMonitor first. When online, it subscribes
 * to a single repository request whose subscribe takes the failure handler before the success
 * handler. When offline, it calls the error callback directly with a Throwable reading "NO
 * INTERNET CONNECTION", and no request is made.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ProductReviewRepository
import request.ProductReviewRequest
import request.VoteAnswerRequest
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.networkMonitor

class ReviewViewModel(private val repository: ProductReviewRepository) : ViewModel() {

    /**
     * One review is identified by both productId and reviewId; both are passed unchanged to
     * getReviewDetail.
     */
    fun fetchReview(
        productId: String,
        reviewId: String,
        successBlock: (ReviewResponse) -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.getReviewDetail(productId, reviewId)
                .subscribe({ errorBlock(it) }, {
                    successBlock(it)
                })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * page and cursor go straight to getReviewList and are not stored here, so the caller must
     * keep track of the next page and cursor between calls.
     */
    fun fetchReviews(
        productId: String,
        page: Int,
        cursor: String,
        successBlock: (ReviewListResponse) -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.getReviewList(productId, page, cursor)
                .subscribe({ errorBlock(it) },
                    { successBlock(it) }
                )
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Votes on reviewId; success delivers a ReviewListResponse rather than the single review.
     */
    fun voteOnReview(
        reviewId: String,
        voteAnswerRequestBody: VoteAnswerRequest,
        successBlock: (ReviewListResponse) -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.postReviewVote(reviewId, voteAnswerRequestBody).subscribe(
                { errorBlock(it) },
                { successBlock(it) }
            )
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Has the same shape as the points call in the question view model, but goes through
     * getRedeemEarnPoints on the review repository.
     */
    fun redeemEarnPoints(
        email: String,
        ruleType: String,
        onRedeemEarnPointsSuccess: (RedeemPointsResponse) -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.getRedeemEarnPoints(email, ruleType).subscribe(
                { errorBlock(it) },
                { onRedeemEarnPointsSuccess(it) }
            )
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Posts the review body; failures go to onErrorReturn, and a ReviewListResponse goes to
     * onReviewSuccess.
     */
    fun submitReview(
        productReviewBody: ProductReviewRequest,
        onReviewSuccess: (ReviewListResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit,
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.postReview(productReviewBody).subscribe(
                { onErrorReturn(it) },
                { onReviewSuccess(it) }
            )
        } else {
            // Offline, the failure is reported synchronously and postReview is never called.
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
