/*
 * Shows one reel inside the reels pager, looking up its index from the "position" argument in the
 * activity-scoped ReelsViewModel that ReelsFragment fills. onViewCreated fills a product card from
 * the reel's productDetails, or hides it when there are none, and wires add-to-cart to a variants
 * bottom sheet. Playback starts in onResume through playVideo, which builds an ExoPlayer only when
 * AppUtils reports a selected zipcode and otherwise opens the zipcode dialog, whose
 * onZipcodeSelected callback retries. onPause stops and releases the attached player, so every
 * resume that plays builds a new one from the start.
 */
package com.qualaro.robin.kotlin.ui.reels

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.appHelper
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import app.databinding.FragmentReelPageBinding
import parser.ProductParser
import app.reels.ReelsViewModel
import utils.AppUtils
import util.CurrencyFormatter

/**
 * Implements ZipcodeCallbackListener so the dialog opened in playVideo can report back through
 * onZipcodeSelected.
 */
class ReelPageFragment : Fragment(), AppUtils.ZipcodeCallbackListener {

    private lateinit var binding: FragmentReelPageBinding
    private var viewModel: ReelsViewModel? = null
    private var player: ExoPlayer? = null
    /**
     * Set from arguments in onViewCreated; onResume and onZipcodeSelected use it to pick which
     * reel's video to play.
     */
    private var position = -1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentReelPageBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        try {
            // Acts on the player attached to the view, not the field; after release a later resume
            // must go through playVideo to get a playing player again.
            binding.playerView.player?.apply {
                playWhenReady = false
                release()
            }
        } catch (e: Exception) {
            appHelper.logException(e, true)
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.reels?.let {
            // Plays only when the index is inside the list.
            if (position < it.size) {
                val reel = it[position]
                val videoUrl = reel.video_url
                playVideo(videoUrl)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here, before onResume runs, so the resume lookup uses this page's index.
        position = requireArguments().getInt("position")
        val activity = activity ?: return

        // Activity scope gives this page the same reels list that ReelsFragment appends to.
        viewModel = ViewModelProvider(activity)[ReelsViewModel::class.java]

        viewModel?.reels?.let {
            if (position < it.size) {
                val reel = it[position]
                // Empty productDetails skip straight to hiding the card; a parse that yields null
                // still returns early, leaving the card as inflated.
                if (reel.productDetails.isNotEmpty()) {
                    val product = ProductParser.parseProduct(reel.productDetails)
                    product?.let { p ->
                        val context =activity

                        binding.tvProductName.text = p.name
                        val price = context?.let {
                            CurrencyFormatter.formatPrice(p.sellingPrice)
                        }
                        binding.tvSellingPrice.text = price
                        val img = p.extraImages?.firstOrNull()
                        img?.apply {
                            val image = img.url
                            Glide.with(binding.ivProductImage.context)
                                .load(image)
                                .into(binding.ivProductImage)
                        }
                        context?.apply {
                            binding.btnAddToCart.setBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                            binding.btnAddToCart.text = getString(R.string.add_to_cart)

                            // Each tap opens a new variants sheet for this product in this
                            // fragment's child fragment manager.
                            binding.btnAddToCart.setOnClickListener {
                                openVariantsSheet(p, binding.btnAddToCart, this, this@ReelPageFragment, it)
                            }
                        }
                    }
                    // Skips the hide below, so the card stays visible whenever the reel has
                    // product details.
                    return
                }
            }
        }
        // No product for this reel: hide the product card
        binding.cardProduct.visibility = View.GONE
    }


    /**
     * Without a selected zipcode nothing plays; the dialog gets this fragment as listener so a
     * selection leads back here.
     */
    private fun playVideo(videoUrl: String) {
        try {
            context?.apply {
                if(AppUtils.isZipcodeSelected(this)){
                    // A fresh player on each call, since the previous one was released in onPause.
                    player = ExoPlayer.Builder(this).build()
                    val mediaItem = MediaItem.fromUri(videoUrl)
                    player?.apply {
                        setMediaItem(mediaItem)
                        // Seeking to 0 and setting playWhenReady before prepare makes playback
                        // start from the beginning once media is ready.
                        seekTo(0)
                        playWhenReady = true
                        prepare()
                        binding.playerView.player = this
                    }
                }else{
                    activity?.apply {
                        AppUtils.showZipcodeDialog(this, this@ReelPageFragment, AppConstants.EMPTY_STRING)
                    }
                }
            }
        } catch (e: Exception) {
            appHelper.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Retries playback for this page's reel after the dialog reports a zipcode.
     */
    override fun onZipcodeSelected(zipcode: String) {
        if (viewModel != null) {
            if (position < viewModel!!.reels.size) {
                val videoUrl: String = viewModel!!.reels[position].video_url
                playVideo(videoUrl)
            }
        }
    }

    companion object {
        /**
         * Only the index goes into the Bundle, under the "position" key onViewCreated reads with
         * requireArguments; the reel itself comes from the shared view model.
         */
        fun newInstance(position: Int): Fragment {
            val fragment = ReelPageFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the sheet from the product, the button's context and the activity, and shows it
         * under the tag "Reels".
         */
        private fun openVariantsSheet(product: Product, cartButton: CustomMaterialButton, activity: FragmentActivity, fragment: ReelPageFragment, view: View) {
            val variantsSheet = VariantsBottomSheetFragment(product, cartButton.context, activity)
            variantsSheet.show(fragment.childFragmentManager, "Reels")
        }


    }
}
