/*
 * Loads replay collections and live-video data through the replay repository, and places a view
 * over an ExoPlayer time bar. Each fetch checks the network, subscribes, and passes results to the
 * caller's callbacks. The live-video fetch first adjusts the campaign id and variant stock before
 * handing the object on. computeThumbPosition is pure layout arithmetic on the view, its parent
 * and the bar.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AppHelpers
import app.replay.ReplayCollection
import app.replay.ReplayLiveVideo
import app.repository.ReplayRepository
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.application

class ReplayViewModel(private val repository: ReplayRepository) : ViewModel() {

    val resultLiveData = MutableLiveData<String>()

    @SuppressLint("CheckResult")
    fun fetchReplayCollection(category: String, startTime: String, videoId: String, onReplayCollectionSuccess: (ReplayCollection) -> Unit, errorBlock: (Throwable) -> Unit) {
        // Exceptions thrown while starting the request go to errorBlock and are also printed.
        try {
            if (application.isNetworkAvailable()) {
                repository.getReplayCollection(category, startTime, videoId)
                        .subscribe({ error -> errorBlock(error) }) { replayCollection ->
                            onReplayCollectionSuccess(replayCollection)
                        }
            } else {
                errorBlock(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            errorBlock(e)
            e.printStackTrace()
        }

    }

    @SuppressLint("CheckResult")
    fun fetchReplayLiveVideo(videoId: String, onReplayLiveVideoSuccess: (ReplayLiveVideo) -> Unit, errorBlock: (Throwable) -> Unit) {
        try {
            // There is no offline branch here, so without network neither callback runs.
            if (application.isNetworkAvailable()) {
                repository.getReplayLiveVideo(videoId)
                        .subscribe({ error -> errorBlock(error) }) { replayLiveVideo ->
                            if (replayLiveVideo.reservationEnable) {
                                replayLiveVideo.campaignId = replayLiveVideo.campaignId.replace(
                                        "zenbefen_mobile_rewynd_video",
                                        "zenbefen_mobile_reservation_rewynd_video")
                            }
                            // Untracked variants, and Shopify-tracked ones that may be oversold, get the max cart quantity
                            if (replayLiveVideo.products != null) {
                                replayLiveVideo.products!!.forEach { product ->
                                    product!!.variants!!.forEach { variant ->
                                        variant!!
                                        // For example, a variant with management shopify, policy
                                        // continue and quantity 0 or -2 is raised to the max. One
                                        // with quantity 3, or with policy deny, keeps its value.
                                        if (variant.inventoryManagement != null && variant.inventoryManagement.equals("shopify") &&
                                                variant.inventoryPolicy.equals("continue") &&
                                                variant.inventoryQuantity!! <= 0) {
                                            variant.inventoryQuantity = AppConstants.MAX_CART_QUANTITY
                                        } else if (variant.inventoryManagement == null) {
                                            variant.inventoryQuantity = AppConstants.MAX_CART_QUANTITY
                                        }
                                    }
                                }
                            }
                            // The callback gets the same object, already changed in place.
                            onReplayLiveVideoSuccess(replayLiveVideo)
                        }
            }
        } catch (e: Exception) {
            errorBlock(e)
            e.printStackTrace()
        }

    }

    // Left position that centres the view over the time bar's progress, kept within the parent's right edge
    fun computeThumbPosition(view: View, timeBar: DefaultTimeBar, progress: Int, max: Int): Int {
        // A zero max would divide by zero below, so the left position is 0 in that case.
        return if (max == 0) {
            0
        } else {
            // Both casts throw if the parent is not a ViewGroup or the layout params carry no
            // margins.
            val parent = view.parent as ViewGroup
            val viewParams = view.layoutParams as ViewGroup.MarginLayoutParams

            // Limit for the view's right edge: the parent width less its right padding and the
            // view's right margin.
            val maxRight = parent.width - parent.paddingRight - viewParams.rightMargin
            // Leftmost allowed left edge: the parent's left padding plus the view's left margin.
            var left = parent.paddingLeft + viewParams.leftMargin
            // Half of 16dp converted to pixels. The thumb range is inset by this much at both ends
            // of the bar.
            val padding = AppHelpers.utils.dpToPx(16) / 2

            val minPos = timeBar.left.toFloat() + padding.toFloat()
            val maxPos = timeBar.right.toFloat() - padding.toFloat()
            // Example: bar 0..1000 with a 16px inset gives a range of 16..984. Progress 50 of 100
            // gives 500, and a view 100 wide gives leftPos 450.
            val thumbPos = progress.toFloat() / max.toFloat() * (maxPos - minPos) + minPos
            val leftPos = thumbPos - view.width.toFloat() / 2.0f
            val rightPos = leftPos + view.width.toFloat()

            // A position further left than the left limit is pinned to it, and one past the right
            // limit is pinned to that.
            if (leftPos >= left.toFloat() && rightPos <= maxRight.toFloat()) {
                // toInt truncates, so 450.7 becomes 450.
                left = leftPos.toInt()
            } else if (leftPos < left.toFloat()) {
                //IGNORE
            } else {
                // Pins the view so its right edge lands exactly on maxRight. With maxRight 1000
                // and width 100, left becomes 900.
                left = maxRight - view.width
            }
            left
        }
    }

}
