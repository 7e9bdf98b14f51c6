/*
 * Shows a bottom sheet that shares a product's overlay images and an optional selling price, and
 * copies a plain-text description to the clipboard. One Intent built in initUI is shared by every
 * listener. Choosing Single or Multiple launches coroutines that download the images with Glide on
 * the IO dispatcher, save them to the gallery and write the resulting URIs into that Intent's
 * stream extra. The share button later adds the price text and opens a chooser on the same Intent.
 * initUI relies on binding, which onCreateView sets before onViewCreated runs.
 */
package com.qualaro.robin.kotlin.integration.sharebottomsheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import app.databinding.ShareBottomSheetBinding
import analytics.AppHelpers
import analytics.ColorUtils2
import utils.AppUtils
import util.CurrencyFormatter
import utils.Translations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * imageArray is read by both image paths, and finalDescriptionHTML is converted to plain text only
 * when the description checkbox is ticked.
 */
class ShareBottomSheet(
    private val imageArray: ArrayList<Product.OverlayImage>,
    private val finalDescriptionHTML: String

) : BottomSheetDialogFragment() {

    lateinit var binding: ShareBottomSheetBinding
    private var changePriceChecked: Boolean = false
    private var shareText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate your layout
        binding = ShareBottomSheetBinding.inflate(inflater, container, false)
        // Only the Arabic code switches the sheet to right-to-left; every other language is set to
        // left-to-right explicitly.
        if(Translations.currentLanguage() == "ar"){
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }else{
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        return binding.root
    }
    private fun bindTranslatedTexts() {
        // One translation feeds both the header and the button label; the header is upper-cased
        // with the root locale so the result does not depend on the device locale.
        binding.shareText.text = Translations.fetchTranslation("share_button_text", "Share").uppercase(Locale.ROOT)
        binding.btnShare.text = Translations.fetchTranslation("share_button_text", "Share")
        context?.let {
            binding.btnShare.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
        binding.sendPhotosText.text = Translations.fetchTranslation("share_send_photos", "Send Photos")
        binding.cbChangeSellingPrice.text = Translations.fetchTranslation("share_change_selling_price", this.getString(R.string.change_selling_price))
        binding.cbProductDescription.text = Translations.fetchTranslation("share_copy_description", getString(R.string.copy_description))
        binding.singleRadioButton.text = Translations.fetchTranslation("share_label_single","Single")
        binding.multipleRadioButton.text = Translations.fetchTranslation("share_label_multiple","Multiple")
        binding.tiChangePrice.hint = Translations.fetchTranslation("share_enter_share_price","Enter Share Price")
        binding.tiChangePrice.typeface = AppConstants.TYPEFACE_DEFAULT

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }
    private fun initUI() {
        bindTranslatedTexts()
        // Hiding the field with GONE keeps whatever was typed, and shareText reads the field
        // whether or not this box is ticked.
        binding.cbChangeSellingPrice.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.tiChangePrice.visibility = if (isChecked) View.VISIBLE else View.GONE
            changePriceChecked = isChecked
        }
        if (ColorUtils2.isValidColor(AppConstants.BUY_BUTTON_COLOR)) {
            // The cast assumes the button's background is a GradientDrawable, and setColor
            // recolors it in place.
            val gradientDrawable = binding.btnShare.background as GradientDrawable
            gradientDrawable.setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            // Dark button colors get white text and light ones get the primary text color; an
            // invalid color leaves the white set in bindTranslatedTexts.
            if (AppHelpers.utils.isDarkColor(AppConstants.BUY_BUTTON_COLOR)) {
                context?.let {
                    binding.btnShare.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.white
                        )
                    )
                }
            } else
                context?.let {
                    binding.btnShare.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.primary_text_color
                        )
                    )
                }
        }
        activity?.let { activity ->
            val imageList = ArrayList<Product.OverlayImage>()
            // The preparation coroutines mutate this Intent and the share button later sends it,
            // so its extras reflect whichever radio choice finished preparing last.
            var intent = Intent()
            try {
                intent.action = Intent.ACTION_SEND
                // The read grant lets the receiving app open the content URIs of the saved images.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.type = "image/*"
                binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    lifecycleScope.launch {
                        if (checkedId == R.id.rbMultiple) {
                            AppHelpers.utils.showProgressPopup(Translations.fetchTranslation("generic_loading_message", resources.getString(R.string.loading)), activity)
                            // With only one image, Multiple falls back to the single path, so a
                            // size of 1 gives ACTION_SEND with one stream instead of a one-item
                            // list.
                            if (imageArray.size > 1) {
                                shareMultipleImages(intent)
                            } else {
                                shareSingleImage(intent)
                            }
                        } else if (checkedId == R.id.rbSingle) {
                            AppHelpers.utils.showProgressPopup(Translations.fetchTranslation("generic_loading_message", resources.getString(R.string.loading)), activity)
                            shareSingleImage(intent)
                        }
                    }
                }
                // Checking this after the listener is attached lets the group listener run for the
                // initial choice.
                binding.singleRadioButton.isChecked = true;
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            binding.cbProductDescription.setOnCheckedChangeListener { buttonView, isChecked ->
                var clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if(isChecked){
                    AppHelpers.utils.showProgressPopup(Translations.fetchTranslation("generic_loading_message", resources.getString(R.string.loading)), activity)

                    shareText = AppHelpers.utils.htmlToPlainText(finalDescriptionHTML)
                    var clip = ClipData.newPlainText("text", "\n \n$shareText")
                    // The clip is set right away; the one-second delay only keeps the loading
                    // popup on screen briefly.
                    Handler(Looper.getMainLooper()).postDelayed({
                        AppHelpers.utils.dismissProgressDialog()
                    }, 1000)
                    clipboard.setPrimaryClip(clip)

                }else{
                    // Unticking replaces the description copied earlier with a clip built from
                    // EMPTY_STRING.
                    var clip = ClipData.newPlainText(AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING)
                    clipboard.setPrimaryClip(clip)
                }
            }
            // Disabling the button for one second stops rapid taps from opening several choosers.
            binding.btnShare.setOnClickListener {
                // Disable the button
                binding.btnShare.isEnabled = false
                // Re-enable after 1 second
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.btnShare.isEnabled = true
                }, 1000)
                shareText(intent)
            }
            binding.closeButton.setOnClickListener {
                dismiss()
            }

        }
    }

    private fun shareMultipleImages(intent: Intent) {
        // This work runs in its own coroutine, so the radio listener's coroutine returns at once
        // and the popup stays up until the loop below ends.
        lifecycleScope.launch {
            try {
                val uris = ArrayList<Uri>()
                uris.clear()
                for (image in imageArray) {

                    // Load bitmap in IO
                    val bitmap = withContext(Dispatchers.IO) {
                        // Glide's blocking get() waits for each download, so it runs on IO, one
                        // image after another.
                        loadOverlayBitmap(image)
                    }

                    // Save bitmap
                    val uri = context?.let { AppHelpers.utils.saveBitmapToGallery(it, bitmap) }

                    // An image whose save returns null, or that runs after the fragment lost its
                    // context, is skipped, so the list can be shorter than imageArray.
                    if (uri != null) {
                        uris.add(uri)
                    }
                }
                AppHelpers.utils.dismissProgressDialog()
                intent.action = Intent.ACTION_SEND_MULTIPLE
                intent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    ArrayList(uris)
                )
            } catch (e: Exception) {
                // Any exception abandons the whole batch and leaves the Intent's action and stream
                // as they were.
                AppHelpers.utils.dismissProgressDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * This blocks the calling thread until Glide delivers the bitmap, and requireContext throws if
     * the fragment is no longer attached.
     */
    private fun loadOverlayBitmap(image: Product.OverlayImage): Bitmap =
        Glide.with(requireContext().applicationContext).asBitmap().load(image.url).submit().get()

    /**
     * Puts the first image, saved to the gallery, as the one stream of a plain send.
     */
    private suspend fun prepareSingleImage(uri: Uri?, sheet: ShareBottomSheet, intent: Intent) {
        // uri is kept when imageArray is empty or loading fails; shareSingleImage always passes
        // null.
        var imageUri = uri
        try {
            imageArray.firstOrNull()?.let { image ->
                val bitmap = withContext(Dispatchers.IO) { sheet.loadOverlayBitmap(image) }
                imageUri = sheet.context?.let { AppHelpers.utils.saveBitmapToGallery(it, bitmap) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The popup is dismissed whether or not loading succeeded.
        AppHelpers.utils.dismissProgressDialog()
        intent.action = Intent.ACTION_SEND
        // Removing the extra first drops a URI list left by the multiple path, so a failed load
        // ends with no stream rather than the old list.
        intent.removeExtra(Intent.EXTRA_STREAM)
        imageUri?.let { intent.putExtra(Intent.EXTRA_STREAM, it) }
    }

    private fun shareSingleImage(intent: Intent) {
        var uri: Uri? = null
        lifecycleScope.launch {
            prepareSingleImage(uri, this@ShareBottomSheet, intent)
        }

    }
    private fun shareText(intent: Intent) {
        // finalText stays empty unless a price parses, and the check below tests exactly that.
        var finalText = AppConstants.EMPTY_STRING
        // A text that is not a number, such as a lone ".", counts as no price.
        val price = binding.tiChangePrice.text.toString().toFloatOrNull()
        // For example, "12.5" becomes the translated label, a space and formatPrice(12.5), while
        // an empty field gives null and no text extra.
        if(price != null){
            var priceText = Translations.fetchTranslation("share_selling_price", "Selling price")
            priceText = "$priceText "
            priceText += CurrencyFormatter.formatPrice(price)
            finalText = priceText
            intent.putExtra(Intent.EXTRA_TEXT, priceText)
        }
        // If no preparation has stored a stream yet, for instance after a tap before the download
        // ends, the share goes out as plain text.
        if (!intent.hasExtra(Intent.EXTRA_STREAM)) intent.type = "text/plain"
        val shareIntent = Intent.createChooser(intent, resources.getString(R.string.share_via_text))

        // A ticked price box with no parseable price shows an alert and keeps the sheet open.
        // Otherwise the chooser starts and the sheet closes.
        if(binding.cbChangeSellingPrice.isChecked && finalText.isEmpty()){
            AppUtils.showAlert(context, Translations.fetchTranslation("generic_alert_share_price_description", "please enter the share price"))
        }else{
            startActivity(shareIntent)
            dismiss()
        }
    }
}
