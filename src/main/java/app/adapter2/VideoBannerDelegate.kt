/*
 * Renders video banner rows with ExoPlayer and keeps the banners coordinated through one shared
 * list of VideoBanner entries. Each view holder creates its own player and reserves one slot in
 * that list. Bind fills the slot, wires the mute, replay and click buttons, and loads an optional
 * HTML overlay. The top-level helpers find a banner in the list by its player: focusBanner makes
 * one banner audible and pauses the rest, setBannerVolume pushes a volume to one banner, and
 * deactivateBanner and pausePlayingBanners stop one. Every helper catches and prints its own
 * exceptions, so a failure can leave the list partly updated instead of propagating.
 */
package app.adapter2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import utils.AppUtils
import analytics.AppHelpers
import analytics.Analytics
import analytics.ViewVisibilityUtils.setVisible
import app.databinding.TemplateVideoBannerWidgetBinding
import widgetitems.BannerItem
import app.delegate.DelegateItem
import videobanners.VideoBanner
import tracking.TrackerType
import events.AnalyticsEventType
import logging.LogLevel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Marks every non-null banner driven by this player inactive. The list can hold null entries for
 * banners without a campaign id. Errors are only printed.
 */
fun deactivateBanner(videoBannerList: ArrayList<VideoBanner?>,player: ExoPlayer){
    try {
        for (item in videoBannerList) {
            if (item != null && item.player == player) {
                item.setActive(false)
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}


/**
 * Gives this player's banner focus and the given volume. Every other banner is paused, muted and
 * shows the muted icon, so at most one banner stays audible.
 */
fun focusBanner(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer, volume:Float){
    try {
        for (item in videoBannerList) {
            if (item != null) {
                if (item.player == player) {
                    item.setActive(true)
                    item.player.volume = volume
                } else {
                    // Only playWhenReady is cleared, so the player keeps its media and position,
                    // and setting it true again resumes from there.
                    item.player.playWhenReady =  false
                    item.setActive(false)
                    item.player.volume= 0f
                    item.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                }
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}

/**
 * Replays from the start: prepare, seek to 0, play, then silence the other banners through
 * focusBanner.
 */
fun startPlayback(videoBannerList: ArrayList<VideoBanner?>, exoPlayer: ExoPlayer, volume:Float){
    try {
        // prepare runs first so a player that was stopped or failed can load its media again.
        // seekTo(0) then rewinds to the start of the current item.
        exoPlayer.prepare()
        exoPlayer.seekTo(0)
        exoPlayer.playWhenReady= true
        focusBanner(videoBannerList, exoPlayer, volume)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Passes the volume through updateVolume to the VideoBanner entry whose player matches, and leaves
 * every other entry alone. Example: volume 0f for player P updates only P's entry, while volume 2f
 * updates nothing at all.
 */
fun setBannerVolume(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer, volume:Float){
    try {
        for (item in videoBannerList) {
            // 2f is the unread-volume marker, so that value never reaches a banner.
            if (item != null && volume != 2f) {
                if (item.player == player) {
                    item.updateVolume(volume)
                }
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}

/**
 * Pauses only the banner driven by this player, and only if it is playing.
 */
private fun pausePlayingBanners(list: ArrayList<VideoBanner?>, exoPlayer: ExoPlayer) {
    try {
        if (list.isNotEmpty()) {
            for (item in list) {
                if (item != null && item.player == exoPlayer) {
                    if (item.isPlaying()) {
                        item.player.playWhenReady = false
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Shows an HTML overlay above the video. AppUtils.buildOverlayHtml builds the page from the
 * overlay text and the optional overlayString array. If any step throws, the exception is only
 * printed and the WebView keeps whatever visibility it had before.
 */
fun loadOverlay(overlay: JSONObject, webView: WebView,overlayString: JSONArray?) {
    try {
        // The WebView is shown only for a non-empty "overlay_strings"; every other case hides it,
        // so a reused view keeps no overlay from an earlier item.
        if (overlay.has("overlay_strings")) {
            val overlayText = overlay.getString("overlay_strings")
            if (overlayText.isNotEmpty()) {
                webView.visibility = View.VISIBLE
                webView.clearCache(true)
                // A transparent background lets the video under the WebView show through.
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                // With a null base URL the page loads as about:blank, and the layout algorithm is
                // set only after this load call.
                webView.loadDataWithBaseURL(null, AppUtils.buildOverlayHtml(overlayString,overlay.getString("overlay_strings")), "text/html", "UTF-8", null)
                webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                return
            }
        }
        // Reached when the key is absent or its text is empty. For example, "overlay_strings": ""
        // hides the view.
        webView.visibility = View.GONE
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * The activity may be null. It is still handed to the aspect-ratio call, but banner clicks are
 * then not tracked.
 */
fun createVideoBannerDelegate(context: Context,
                              videoBannerList: ArrayList<VideoBanner?>,
                              activity: Activity?): AdapterDelegate<List<DelegateItem>> {
    // This block runs once per view holder, while bind runs for each item. Each holder therefore
    // owns one player and one currentVolume, shared by all its callbacks.
    return adapterDelegateViewBinding<BannerItem, DelegateItem, TemplateVideoBannerWidgetBinding>(BannerBindingFactory) {
            // The player is built once per holder. Bind swaps media items on this same player, so
            // a recycled holder never creates a second one.
            val player = ExoPlayer.Builder(context)
                .build()
            // prepare and playWhenReady are set before any media is given, so the setMediaItems
            // call in bind starts playback without another call.
            player.prepare()
            player.playWhenReady = true
            // 2f stands for a volume not yet read from the player; setBannerVolume ignores it
            var currentVolume=2f
            // This holder's one entry in the shared list and its one player listener, replaced on
            // each bind.
            val bannerIndex = videoBannerList.size
            videoBannerList.add(null)
            var playerListener: Player.Listener? = null
            onViewAttachedToWindow {
                // On reattach the player resumes and takes focus, which pauses and mutes the other
                // banners.
                val exoPlayer = binding.playerView.player as ExoPlayer?
                if (exoPlayer != null) {
                    exoPlayer.playWhenReady = true
                    focusBanner(videoBannerList, exoPlayer,currentVolume)
                }
            }
            // Leaving the window pauses this holder's banner so it does not play off screen.
            onViewDetachedFromWindow {
                // This is also skipped before the first bind, when the view has no player yet.
                if (binding.playerView.player != null) {
                    pausePlayingBanners(videoBannerList, binding.playerView.player as ExoPlayer)
                }
            }

            bind {
                val videoBannerConfig = item.bannerConfig
                // A null config leaves the holder untouched: player, buttons and visibility all
                // stay as the last bind set them.
                if (videoBannerConfig != null) {
                    if (videoBannerConfig.isShow) {
                        binding.titleWidget.configure(videoBannerConfig.title, videoBannerConfig.addOnConfig,
                            videoBannerConfig.isShowTitle
                        )
                        // "padding" is in dp and converted to px; it is 0 when the key is absent.
                        var padding=0
                        // Example: "padding": 8 becomes dpToPx(8) pixels on the left and right
                        // and, depending on the flag below, the top. The same value is also the
                        // player view's bottom padding.
                        if (videoBannerConfig.addOnConfig.has("padding")) padding=AppHelpers.utils.dpToPx(videoBannerConfig.addOnConfig.getInt("padding"))
                        // Root padding and layout params change only when "showTopBottomPadding"
                        // is present. True keeps the top padding and false drops it. The bottom
                        // padding goes on the player view instead.
                        if (videoBannerConfig.addOnConfig.has("showTopBottomPadding")){
                            if (videoBannerConfig.addOnConfig.getBoolean("showTopBottomPadding")){
                                binding.root.setPadding(padding, padding, padding, 0)
                            }else binding.root.setPadding(padding, 0, padding, 0)
                            // Width matches the parent and height wraps the content, replacing any
                            // earlier params of the root.
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            binding.root.layoutParams = params
                        }
                        val campId = videoBannerConfig.campaignId
                        val dynamicObject = item.dynamicObject
                        // The starting volume comes from config: 1 plays audio, 0 starts muted,
                        // and the icon matches.
                        if (AppConfig.playAudioVideoBannerWidget) {
                            player.volume = 1F
                            binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                        } else {
                            player.volume = 0F
                            binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                        }
                        // The player is assigned on every bind because onViewAttachedToWindow and
                        // the click handlers read it back from playerView, not from the captured
                        // player.
                        binding.playerView.player = player
                        binding.playerView.useController = false
                        // Loops the video.
                        player.repeatMode = Player.REPEAT_MODE_ALL
                        val mediaItems: ArrayList<MediaItem> = ArrayList()
                        // With no video url the player gets an empty playlist.
                        if (dynamicObject.videoUrl != null) {
                            mediaItems.add(MediaItem.fromUri(dynamicObject.videoUrl))
                        }
                        // Replaces any playlist from an earlier bind of this holder, so a recycled
                        // view does not play the old video.
                        player.setMediaItems(mediaItems)
                        AppUtils.setAspectRatio(activity, binding.playerView, dynamicObject.aspectRatio.toFloat())
                        // The same padding value goes below the video, or 0 when the key is
                        // absent.
                        binding.playerView.setPadding(0,0,0,padding)
                        // Replaces the 2f marker with the real volume.
                        currentVolume=player.volume
                        // Without a campaign id the entry is null; the helpers above skip nulls.
                        val banner:VideoBanner?
                        if (campId != null){
                            // playWhenReady is recorded as it is at this moment: true unless
                            // something has paused the player since it was created.
                            banner=VideoBanner(player,context,campId,dynamicObject.videoUrl,player.playWhenReady,mute=false,0f,binding.muteImage)}
                        else{
                            banner=null

                        }
                        // Overwriting this holder's slot means a rebind replaces its old entry
                        // instead of adding another.
                        videoBannerList[bannerIndex] = banner

                        // The player outlives binds, so the previous listener is removed first.
                        // Without this, each rebind would stack another listener that still
                        // captures an earlier item's views and video url.
                        playerListener?.let { player.removeListener(it) }
                        playerListener = object : Player.Listener {
                            override fun onPlayWhenReadyChanged(
                                playWhenReady: Boolean,
                                reason: Int,
                            ) {
                                // Called when the value of getPlayWhenReady changes.
                                if (playWhenReady){
                                // While playback is requested the button offers a restart; while
                                // paused it offers play.
                                binding.refreshImage.setImageResource(R.drawable.ic_baseline_refresh_24)
                                }
                                else{
                                    binding.refreshImage.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                                }
                                val exoPlayer = binding.playerView.player as ExoPlayer
                                // Keeps the mute icon and the shared volume in line with the
                                // player's actual volume.
                                if (exoPlayer.volume == 0f) {
                                    binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                                } else {
                                    binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                                }
                                // Example: pausing a banner whose volume is 0.5 keeps the
                                // volume-up icon, and 0.5 is sent to its VideoBanner entry.
                                currentVolume=exoPlayer.volume
                                setBannerVolume(videoBannerList,exoPlayer,currentVolume)
                            }
                            override fun onPlayerError(error: PlaybackException) {
                                // A playback failure hides the whole widget. It is logged only
                                // when the error has a message.
                                binding.root.visibility=View.GONE
                                val message  = error.message
                                if (message != null) {
                                    var params = JSONObject()
                                    params.put("videoUrl",dynamicObject.videoUrl)
                                    params.put("errorMessage",message)
                                    Analytics.logEvent(
                                        AnalyticsEventType.HOME.value,
                                        "videoBannerFailure",
                                        params,
                                        LogLevel.ERROR,
                                        TrackerType.ERROR_TRACKER
                                    )
                                }

                            }

                        }.also { player.addListener(it) }

                        binding.root.setOnClickListener {
                            val exoPlayer = binding.playerView.player as ExoPlayer
                            // Pauses before handling the click so the video does not keep playing
                            // behind the target. The click is handled only with an activity and a
                            // banner config.
                            exoPlayer.playWhenReady= false
                            deactivateBanner(videoBannerList, exoPlayer)
                            if (activity != null) {
                                // item is read when the click happens, while dynamicObject was
                                // captured when this bind ran.
                                item.bannerConfig?.let { config ->
                                    AppHelpers.utils.trackWidgetClick(
                                        dynamicObject,
                                        context,
                                        config,
                                        activity,
                                        "Banner",
                                        true
                                    )
                                }
                            }
                        }

                        binding.muteImage.setOnClickListener {
                            val exoPlayer = binding.playerView.player as ExoPlayer
                            // Toggles between 0 and 1 based on currentVolume, not the player's own
                            // reading.
                            if (currentVolume == 0f) {
                                binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                                exoPlayer.volume=1F
                                currentVolume=exoPlayer.volume
                            } else {
                                binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                                exoPlayer.volume=0F
                                currentVolume=exoPlayer.volume
                            }
                            // The new value is pushed to this banner's list entry so that its
                            // VideoBanner matches the player.
                            setBannerVolume(videoBannerList,exoPlayer,currentVolume)
                        }

                        binding.refreshImage.setOnClickListener {
                            // as? is used here, so a view without an ExoPlayer makes the button do
                            // nothing, whereas the mute and root handlers cast directly.
                            val exoPlayer = binding.playerView.player as? ExoPlayer
                            if (exoPlayer!=null) {
                                // Restarts from 0 at the current volume. When config enables
                                // audio, a muted banner is also unmuted.
                                startPlayback(videoBannerList,exoPlayer,currentVolume)
                                if (AppConfig.playAudioVideoBannerWidget) {
                                    if (currentVolume==0f) {
                                        binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                                        exoPlayer.volume=1F
                                        currentVolume=exoPlayer.volume
                                        setBannerVolume(videoBannerList,exoPlayer,currentVolume)
                                    }
                                }
                            }
                        }

                        // The overlay loads only when overlay strings are present; otherwise it is
                        // hidden.
                        if (dynamicObject.overlayString != null) {
                            // Passes the item's whole JSON object. loadOverlay reads its
                            // "overlay_strings" text and still hides the WebView if that text is
                            // missing or empty.
                            loadOverlay(dynamicObject.jsonObject, binding.webViewBanner, dynamicObject.overlayString)
                        } else binding.webViewBanner.visibility = View.GONE

                        // Visibility is set in both branches so a recycled holder does not keep
                        // the previous item's state.
                        setVisible(itemView, true)
                    } else
                        setVisible(itemView, false)

                    // The mute and replay buttons are visible when their keys are missing. This
                    // also runs when isShow is false.
                    if (videoBannerConfig.addOnConfig.optBoolean("showMuteButton", true))
                        binding.muteImage.visibility = View.VISIBLE
                    else
                        binding.muteImage.visibility = View.GONE

                    if (videoBannerConfig.addOnConfig.optBoolean("showReplayButton", true))
                        binding.refreshImage.visibility = View.VISIBLE
                    else
                        binding.refreshImage.visibility = View.GONE
                }
            }
        }
}
