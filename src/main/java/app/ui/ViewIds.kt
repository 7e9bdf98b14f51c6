package app.ui

import com.locdbyjemm.R

/**
 * The ids of the views that the app finds by id.
 */
object ViewIds {
    @JvmField val alertMessage = R.id.alertMessage
    @JvmField val dontNotifyAgain = R.id.dontNotifyAgain
    @JvmField val negativeButton = R.id.negativeButton
    @JvmField val positiveButton = R.id.positiveButton
    @JvmField val noInternetTitle = R.id.noInternetTitle
    @JvmField val noInternetDescription = R.id.noInternetDescription
    @JvmField val retryLayout = R.id.retryLayout
    @JvmField val retryText = R.id.retryText
    @JvmField val imgLeftNavigation = R.id.imgLeftNavigation
    @JvmField val imgRightNavigation = R.id.imgRightNavigation
    @JvmField val horizontalRecyclerView = R.id.rvDynamicList
    @JvmField val llRating = R.id.lLRatingView
    @JvmField val tvReviewCount = R.id.tvTotalReviewCount
    @JvmField val tvStarRating = R.id.tvRatingCount
    @JvmField val tvSecondaryDiscount = R.id.tvSecondaryDiscount
    @JvmField val rlAddToCart = R.id.rlAddBtnParent
    @JvmField val btnAddToCart = R.id.addToCartBtn
    @JvmField val cvAddToCart = R.id.addBtnCardView
    @JvmField val rlPlusMinusParent = R.id.rlPlusMinusLayout
}
