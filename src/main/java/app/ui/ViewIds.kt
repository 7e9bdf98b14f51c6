/*
 * Gathers view ids from the generated R class into one object, so code that finds views by id
 * reads them from here. @JvmField makes each entry a plain static field that Java reads without a
 * getter. Each value is the int that R assigns, so a layout must declare the resource name on the
 * right for a lookup to find its view.
 */
package app.ui

import com.locdbyjemm.R

/**
 * The ids of the views that the app finds by id.
 */
object ViewIds {
    /**
     * Most names match their resource names. If a layout id is renamed, the entry here must change
     * too or the build fails.
     */
    @JvmField val alertMessage = R.id.alertMessage
    @JvmField val dontNotifyAgain = R.id.dontNotifyAgain
    @JvmField val negativeButton = R.id.negativeButton
    @JvmField val positiveButton = R.id.positiveButton
    @JvmField val noInternetTitle = R.id.noInternetTitle
    @JvmField val noInternetDescription = R.id.noInternetDescription
    @JvmField val retryLayout = R.id.retryLayout
    @JvmField val retryText = R.id.retryText
    @JvmField val clientLogo = R.id.clientLogo
    @JvmField val clientWebsite = R.id.clientWebsite
    @JvmField val clientName = R.id.clientName
    @JvmField val clientCard = R.id.clientCard
    @JvmField val clientAppId = R.id.clientAppId
    @JvmField val clientVersion = R.id.clientVersion
    @JvmField val notificationTitle = R.id.notificationTitle
    @JvmField val notificationMessage = R.id.notificationMessage
    @JvmField val notificationImage = R.id.notificationImage
    @JvmField val notificationCard = R.id.notificationCard
    @JvmField val optionNameText = R.id.optionNameText
    @JvmField val optionSelectedIcon = R.id.optionSelectedIcon
    @JvmField val optionContainer = R.id.optionContainer
    @JvmField val questionText = R.id.questionText
    @JvmField val answersRecyclerView = R.id.answersRecyclerView
    @JvmField val expandArrowIcon = R.id.expandArrowIcon
    @JvmField val questionHeaderLayout = R.id.questionHeaderLayout
    @JvmField val answerBodyText = R.id.answerBodyText
    @JvmField val answererNameText = R.id.answererNameText
    @JvmField val answererAvatar = R.id.answererAvatar
    @JvmField val upVotesText = R.id.upVotesText
    @JvmField val downVotesText = R.id.downVotesText
    @JvmField val upVoteButton = R.id.upVoteButton
    @JvmField val downVoteButton = R.id.downVoteButton
    @JvmField val upVotesContainer = R.id.upVotesContainer
    @JvmField val downVotesContainer = R.id.downVotesContainer
    @JvmField val ivRewardImage = R.id.ivRewardImage
    @JvmField val tvRewardTitle = R.id.tvRewardTitle
    @JvmField val tvRewardDiscountCode = R.id.tvRewardDiscountCode
    @JvmField val tvRedeemMsg = R.id.tvRedeemMsg
    @JvmField val btnReward = R.id.btnReward
    @JvmField val imgRejectButton = R.id.imgRejectButton
    @JvmField val imgApproveButton = R.id.imgApproveButton
    @JvmField val rlRedeemLayout = R.id.rlRedeemLayout
    @JvmField val redeemLoader = R.id.redeemLoader
    @JvmField val ivDoneImage = R.id.ivDoneImage
    @JvmField val imgLeftNavigation = R.id.imgLeftNavigation
    @JvmField val imgRightNavigation = R.id.imgRightNavigation
    /**
     * From here through rlPlusMinusParent, the names differ from their resource ids; for example,
     * horizontalRecyclerView reads rvDynamicList. Search layouts for the resource name, not this
     * field name.
     */
    @JvmField val horizontalRecyclerView = R.id.rvDynamicList
    @JvmField val llRating = R.id.lLRatingView
    @JvmField val tvReviewCount = R.id.tvTotalReviewCount
    @JvmField val tvStarRating = R.id.tvRatingCount
    @JvmField val tvSecondaryDiscount = R.id.tvSecondaryDiscount
    @JvmField val rlAddToCart = R.id.rlAddBtnParent
    @JvmField val btnAddToCart = R.id.addToCartBtn
    @JvmField val cvAddToCart = R.id.addBtnCardView
    @JvmField val rlPlusMinusParent = R.id.rlPlusMinusLayout
    /**
     * From here on, the names match their resource ids again.
     */
    @JvmField val imgPreviewReplayWidget = R.id.imgPreviewReplayWidget
    @JvmField val tvDateReplayWidget = R.id.tvDateReplayWidget
    @JvmField val tvTitleReplayWidget = R.id.tvTitleReplayWidget
    @JvmField val tvDurationOfWidget = R.id.tvDurationOfWidget
    @JvmField val tvViewerCountReplayWidget = R.id.tvViewerCountReplayWidget
    /**
     * A new entry needs an id resource of that name, or R has no such field and the build fails.
     */
    @JvmField val tvCartHoldLabel = R.id.tvCartHoldLabel
}
