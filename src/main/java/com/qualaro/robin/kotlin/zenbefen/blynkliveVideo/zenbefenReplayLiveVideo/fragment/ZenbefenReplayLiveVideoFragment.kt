/*
 * The companion fields are set before the fragment opens and are read in onCreateView.
 * onCreateView starts the fetch, and show builds an ExoPlayer, starts it, and fills the product
 * row. The player is kept only on binding.playerView, and onDestroyView releases it there. Once
 * the player is ready, placeMarks lays a mark on the time bar for each product. Taps in the
 * product row come back through buy with an adapter position into products.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment

import analytics.AppHelpers
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerViewDataBinding
import app.replay.ReplayLiveVideo
import app.viewmodel.ReplayViewModel
import app.zenbefen.rewynd.ReplayProductAdapter
import catalog.ProductItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import factory.ViewModelFactory
import storage.ProductStore
import strings.AlertStrings
import utils.Translations
import viewmodel.AnalyticsViewModel

/**
 * The replay player screen: the video, its viewers, and its products under it, each with a mark
 * on the time bar at the moment it appears.
 */
class ZenbefenReplayLiveVideoFragment : Fragment() {

    /**
     * Static, so one value is shared by every instance and kept until the next screen overwrites
     * it.
     */
    companion object {
        // The replay to show and how many have watched it, set before the screen opens
        var videoId = ""
        var viewerCount = ""
    }

    private lateinit var binding: PlayerViewDataBinding
    private val viewModel: ReplayViewModel by viewModels { ViewModelFactory(requireContext()) }
    /**
     * Set by show; placeMarks and buy both index it, so positions match the adapter's.
     */
    private var products: List<ProductItem?> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.zenbefen_rewynd_video_fragment, container, false)
        // Gives the layout's data binding this fragment, e.g. for the layout's handlers.
        binding.setFragment(this)
        // "1500" goes to formatCompactNumber as 1500; an empty or non-numeric count shows as 0.
        binding.tvViewerCount.text = AppHelpers.formatCompactNumber(viewerCount.toLongOrNull() ?: 0)
        // The response can arrive after the view is gone; show needs binding and
        // viewLifecycleOwner, so it runs only while a view exists.
        viewModel.fetchReplayLiveVideo(videoId, { if (view != null) show(it) }) { error ->
            context?.let { AppHelpers.showToast(it, error.message.toString()) }
        }
        return binding.root
    }

    private fun show(video: ReplayLiveVideo) {
        products = video.products ?: emptyList()
        // A new player on each call to show.
        val player = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.player = player
        player.setMediaItem(MediaItem.fromUri(video.videoUrl))
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    // The player reaches STATE_READY again after seeks and buffering; removing the
                    // listener places the marks only once.
                    player.removeListener(this)
                    // The duration is known only once the player is ready.
                    placeMarks(player.duration)
                }
            }
        })
        player.playWhenReady = true
        player.prepare()
        // Values are seconds: "90" seeks to 90000 ms; non-numeric values are ignored. Observing
        // with viewLifecycleOwner ends with the view.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { start -> start.toLongOrNull()?.let { player.seekTo(it * 1000) } }
        binding.tvCartHoldLabel.visibility = if (video.reservationEnable) View.VISIBLE else View.GONE
        binding.tvReplayLiveVideoProductCount.text = products.size.toString()
        binding.root.findViewById<RecyclerView>(R.id.rvReplayProducts).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter gets the same products list, so the position it passes to buy indexes
            // products.
            adapter = ReplayProductAdapter(products, viewModel, requireContext(), AnalyticsViewModel(), video.campaignId, video.reservationEnable, ::buy)
        }
    }

    // A mark of the accent colour on the time bar at each product's start (seconds into the video)
    private fun placeMarks(duration: Long) {
        // Without a time bar in the player layout, no marks are placed.
        val timeBar = binding.playerView.findViewById<DefaultTimeBar>(R.id.exo_progress) ?: return
        for (product in products) {
            // Null products and products with no numeric start time get no mark.
            val start = product?.productStartTime?.toLongOrNull() ?: continue
            val mark = View(requireContext()).apply { setBackgroundColor(Color.parseColor(AppConstants.ACCENT_COLOR)) }
            (timeBar.parent as ViewGroup).addView(mark, FrameLayout.LayoutParams(timeBar.layoutParams as FrameLayout.LayoutParams).apply { width = AppHelpers.dpToPx(4) })
            // doOnLayout waits until the mark and bar have sizes. Times go in as milliseconds: a
            // start of 30 s in a 120 s video passes 30000 and 120000.
            mark.doOnLayout { it.translationX = viewModel.computeThumbPosition(it, timeBar, (start * 1000).toInt(), duration.toInt()).toFloat() }
        }
    }

    // One of the product's first variant in stock into the cart
    private fun buy(position: Int) {
        // A position outside products is ignored.
        val item = products.getOrNull(position) ?: return
        // A null inventory counts as 0, so only a variant with at least one unit in stock
        // qualifies.
        val variant = item.variants?.firstOrNull { (it?.inventoryQuantity ?: 0) > 0 }
        val context = requireContext()
        if (variant == null) {
            AppHelpers.showToast(context, Translations.fetchTranslation(AlertStrings.outOfStock, getString(R.string.out_of_stock_text)))
            return
        }
        val product = Product().apply {
            productID = item.id.toString()
            name = item.title
            handle = item.handle
            vendor = item.vendor
            imageUrl = item.image?.src
            optionString = variant.id
            optionTitle = variant.title
            sku = variant.sku
            barcode = variant.barcode
            // Unparsable or missing prices become 0f.
            sellingPrice = variant.price?.toFloatOrNull() ?: 0f
            retailPrice = variant.compareAtPrice?.toFloatOrNull() ?: 0f
            availableQuantity = variant.inventoryQuantity
            quantity = 1
        }
        // The toast and the count update only when addToCart reports the product was added.
        if (ProductStore.addToCart(product, MyApplicationKt.getInstance().getDatabase(), context)) {
            AppHelpers.showToast(context, Translations.fetchTranslation(AlertStrings.cartProductAdded, getString(R.string.toast_cart_product_added)))
            // The badge is the sum of quantities over every cart product, null as 0: lines of 2
            // and 1 show 3.
            binding.tvReplayLiveVideoCartCount.text = ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), "").sumOf { it.quantity ?: 0 }.toString()
        }
    }

    fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // Released before the view goes, so the player of each show lives no longer than its view.
        binding.playerView.player?.release()
        super.onDestroyView()
    }
}
