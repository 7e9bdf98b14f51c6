/*
 * Runs one review-list request through the repository's review API, using the app id from
 * AppConstants.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Fetches one page of a product's reviews: by page number, or after the cursor once a page gave one.
 */
internal class ReviewListLauncher(
    private val cursor: String,
    private val repository: ProductReviewRepositoryImpl,
    private val productId: String,
    private val page: Int,
    bg: CoroutineDispatcher,
    main: CoroutineDispatcher
) : CoroutineLauncher<ReviewListResponse>(bg, main) {

    /**
     * Page and cursor are sent together on every call; this class never chooses between them.
     */
    override suspend fun executeOnBackground(): ReviewListResponse {
        return repository.productReviewApi.getReviewListAsync(AppConstants.APP_ID, productId, page, cursor).await()
    }
}
