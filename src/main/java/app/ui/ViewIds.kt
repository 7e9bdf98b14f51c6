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
}
