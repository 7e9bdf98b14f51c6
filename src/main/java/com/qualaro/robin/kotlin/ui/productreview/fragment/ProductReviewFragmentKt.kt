/*
 * Runs a product review form: a star rating, name, email, title, comment and, when
 * AppConfig.writeReviewImageEnabled is set, a row of attached photos. onViewCreated runs
 * setupViews and then applyThemeColors. setupViews builds the submit lambda before binding it to
 * the loading button. Photos follow one path: adapter tap, permission check, source dialog, camera
 * or gallery launcher, size check, addBitmap, adapter refresh. The selectedImages list is shared
 * with the adapter through imagesList(). Submitting runs validateForm, optionally
 * earnReviewPoints, then submitReview. Its outcome goes to handleReviewResponse or the error
 * lambda, and either failure path ends in resetButtonAfterDelay.
 */
package com.qualaro.robin.kotlin.ui.productreview.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.model.AppConfig
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout
import com.qualaro.robin.kotlin.customWidget.RobinLoadingButton
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ErrorResponse
import com.qualaro.widget.other.FontTextView

import utils.AppUtils
import utils.Translations

import app.popup.PopupDialogs

import factory.ViewModelFactory

import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

import adapter.ReviewImageAdapter

import request.ProductReviewRequest

import retrofit2.HttpException

import strings.AlertStrings
import strings.OptionStrings
import strings.TranslationKeys

import tracking.TrackerType

import app.viewmodel.ReviewViewModel

import logging.LogLevel

import analytics.AnalyticsConstants
import analytics.AppHelpers

/**
 * Reads the product from its host activity's intent and from
 * ProductDetailsActivity.selectedProduct, so it must be hosted where both are set. The three
 * result launchers are registered as property initializers, so they exist before the fragment is
 * created.
 */
class ProductReviewFragmentKt : Fragment(), LifecycleObserver {

    /**
     * Set only when the host intent carries a productID extra. If that extra is absent the
     * property stays uninitialized, and reading it in submitReview throws inside that method's
     * try, which ends in the failure reset.
     */
    lateinit var productID: String
    /**
     * Built by createSubmitAction and handed to the button by setupSubmitButton, which
     * dereferences it with !!, so it must be assigned first.
     */
    private var submitAction: (() -> Unit)? = null
    /**
     * Together with galleryGranted, remembers the latest answer for each permission across
     * requests; onPermissionsResult opens the picker only when both are true.
     */
    private var cameraGranted = false
    private var galleryGranted = false
    private var imageAdapter: ReviewImageAdapter? = null
    /**
     * Slot the user tapped in the image row; addBitmap reads it to decide between replacing an
     * existing photo and appending a new one.
     */
    private var selectedImageIndex = 0
    private var selectedHolder: ReviewImageAdapter.ViewHolder? = null
    /**
     * Backing list for the attached photos, shared by reference with the adapter's callbacks via
     * imagesList(); submitReview encodes every entry.
     */
    private val selectedImages: MutableList<Bitmap> = ArrayList()
    /**
     * Index 0 is always the camera permission and index 1 the image-read permission, which is
     * READ_MEDIA_IMAGES from API 33 and READ_EXTERNAL_STORAGE below it. checkPermissionsAndPick
     * relies on these positions.
     */
    private val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
    } else {
        arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up with requireView(), so this setup runs here rather than in
        // onCreateView. Any exception stops the remaining setup and is only printed.
        try {
            setupViews()
            applyThemeColors()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_product_review_kt, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
    }

    /**
     * Created on first access, in submitReview or earnReviewPoints, by which time the fragment is
     * attached and requireContext() succeeds.
     */
    private val viewModel: ReviewViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(requireContext()))
            .get(ReviewViewModel::class.java)
    }

    private fun setupViews() {
        try {
            // Order matters: setupSubmitButton reads submitAction with !!, so the action must
            // exist before the button is configured.
            createSubmitAction()
            setupSubmitButton()
            // Without this extra productID is never assigned; see the field.
            if (requireActivity().intent.hasExtra("productID")) {
                productID = requireActivity().intent.getStringExtra("productID")!!
            }
            requireView().findViewById<FontTextView>(R.id.subtotalTax).typeface =
                AppConstants.TYPEFACE_DEFAULT

            /* Set Review comment binding */
            requireView().findViewById<EditText>(R.id.edtCommentText).setText(requireView().findViewById<AppCompatEditText>(
                R.id.edtCommentText
            ).getText().toString())

            /* Show Upload image limit note */
            if (AppConfig.writeReviewImageEnabled) {
                requireView().findViewById<FontTextView>(R.id.uploadImageLimitNote).visibility = View.VISIBLE
                // Set label text
                requireView().findViewById<FontTextView>(R.id.uploadImageLimitNote).text =
                    Translations.fetchTranslation(
                        AlertStrings.uploadImageLimitNote(),
                        resources.getString(R.string.note_upload_image)
                    )
                requireView().findViewById<FontTextView>(R.id.uploadImageLimitNote).maxLines = 3
            }

            // Set user data if logged in
            try {
                // For a signed-in user the nickname and email boxes are hidden but still filled
                // from the account. validateForm keeps checking those fields, and the stored
                // values satisfy it.
                if (User.getCurrentUser() != null) {
                    requireView().findViewById<CustomTextInputLayout>(R.id.layNickname).visibility = View.GONE
                    requireView().findViewById<CustomTextInputLayout>(R.id.layEmail).visibility = View.GONE
                    requireView().findViewById<CustomTextInputEditText>(R.id.edtUserName).setText(
                        User.getCurrentUser().name
                    )
                    requireView().findViewById<CustomTextInputEditText>(R.id.edtEmail).setText(
                        User.getCurrentUser().email
                    )
                } else {
                    requireView().findViewById<CustomTextInputLayout>(R.id.layNickname).visibility = View.VISIBLE
                    requireView().findViewById<CustomTextInputLayout>(R.id.layEmail).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Setup rating bar
            if (AppConstants.REVIEW_STAR_COLOR != null && !AppConstants.REVIEW_STAR_COLOR.isEmpty()) {
                // Has its own try, so an unparsable REVIEW_STAR_COLOR costs only the tint, and the
                // rest of the setup still runs.
                try {
                    requireView().findViewById<RatingBar>(R.id.enthouard).progressTintList =
                        ColorStateList.valueOf(Color.parseColor(AppConstants.REVIEW_STAR_COLOR))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Every rating change goes through onRatingChanged. That method writes the value into
            // the subtotalTax label, and submitReview later sends that label as the rating.
            requireView().findViewById<RatingBar>(R.id.enthouard).setOnRatingBarChangeListener { ratingBar, rating, _ ->
                onRatingChanged(ratingBar, rating)
            }
            // Setup image list
            if (AppConfig.writeReviewImageEnabled) {
                requireView().findViewById<RecyclerView>(R.id.productImageRecyclerView).visibility = View.VISIBLE
                // The first callback fires when a slot is tapped. It records the slot and holder
                // and then starts the permission and picker flow. The second callback removes the
                // photo at the given index and refreshes the row.
                imageAdapter = ReviewImageAdapter(requireContext(),
                    { index, holder ->
                        selectedImageIndex = index
                        selectedHolder = holder
                        // The picker opens only while the list holds four or fewer photos, so one
                        // more add can bring it to five. With five, taps do nothing.
                        if (imagesList().size <= 4) checkPermissionsAndPick()
                    },
                    { index ->
                        imagesList().removeAt(index)
                        // Once the last photo is removed, the adapter is told to show its empty
                        // state before it gets the now-empty list.
                        if (imagesList().size == 0) imageAdapter?.setHasImages(false)
                        imageAdapter?.updateImages(imagesList())
                    })

                // The constructor asks for a reversed layout, but the next line turns reversal
                // off, so the row lays out left to right.
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true)
                layoutManager.reverseLayout = false
                requireView().findViewById<RecyclerView>(R.id.productImageRecyclerView).layoutManager = layoutManager
                requireView().findViewById<RecyclerView>(R.id.productImageRecyclerView).adapter = imageAdapter
            } else {
                requireView().findViewById<RecyclerView>(R.id.productImageRecyclerView).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupSubmitButton() {
        try {
            // Tapping the button invokes submitAction. If it were still null, the !! would throw
            // here and the catch would log the exception, leaving the button unbound.
            requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).setRobinLoadingButtonClick(submitAction!!)
            // Both branches configure the same icons, 800 ms animation, label and white progress.
            // They differ only in text color: the configured PRIMARY_BUTTON_TEXT_COLOR when it is
            // non-empty, otherwise the white color resource.
            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).setAnimationDuration(800)
                    .setSuccessIcon(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_done
                        )
                    )!!
                    .setFailureIcon(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_close
                        )
                    )
                    .setButtonText(resources.getString(R.string.post_button_title))
                    .setProgressColor(Color.WHITE)
                    .setButtonTextColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)
            } else {
                requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).setAnimationDuration(800)
                    .setSuccessIcon(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_done
                        )
                    )!!
                    .setFailureIcon(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_close
                        )
                    )
                    .setButtonText(resources.getString(R.string.post_button_title))
                    .setProgressColor(Color.WHITE)
                    .setButtonTextColorRes(R.color.white)
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    private fun applyThemeColors() {
        // Everything is in one try. If ACCENT_COLOR fails Color.parseColor, none of the stroke
        // colors, hint colors or translated hints below are applied.
        try {
            // Apply theme colors to input layouts
            val accentColor = Color.parseColor(AppConstants.ACCENT_COLOR)
            requireView().findViewById<CustomTextInputLayout>(R.id.layNickname).setBoxStrokeColor(accentColor)
            requireView().findViewById<CustomTextInputLayout>(R.id.layEmail).setBoxStrokeColor(accentColor)
            requireView().findViewById<CustomTextInputLayout>(R.id.layTitle).setBoxStrokeColor(accentColor)
            requireView().findViewById<CustomTextInputLayout>(R.id.summary).setBoxStrokeColor(accentColor)

            requireView().findViewById<CustomTextInputLayout>(R.id.layNickname).setHintTextColor(
                ColorStateList.valueOf(accentColor)
            )
            requireView().findViewById<CustomTextInputLayout>(R.id.layEmail).setHintTextColor(
                ColorStateList.valueOf(accentColor)
            )
            requireView().findViewById<CustomTextInputLayout>(R.id.layTitle).setHintTextColor(
                ColorStateList.valueOf(accentColor)
            )
            requireView().findViewById<CustomTextInputLayout>(R.id.summary).setHintTextColor(
                ColorStateList.valueOf(
                    accentColor
                )
            )

            (requireView().findViewById<CustomTextInputLayout>(R.id.layNickname)).setHint(
                Translations.fetchTranslation(
                    TranslationKeys.reviewName(),
                    resources.getString(R.string.review_name)
                )
            )
            (requireView().findViewById<CustomTextInputLayout>(R.id.layEmail)).setHint(
                Translations.fetchTranslation(
                    TranslationKeys.emailText(),
                    resources.getString(R.string.email_text)
                )
            )
            (requireView().findViewById<CustomTextInputLayout>(R.id.layTitle)).setHint(
                Translations.fetchTranslation(
                    TranslationKeys.reviewTitle(),
                    resources.getString(R.string.review_title)
                )
            )
            (requireView().findViewById<CustomTextInputLayout>(R.id.summary)).setHint(
                Translations.fetchTranslation(
                    TranslationKeys.reviewDescription(),
                    resources.getString(R.string.review_description)
                )
            )
            (requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me)).setButtonText(
                Translations.fetchTranslation(
                    TranslationKeys.postButtonTitle(),
                    resources.getString(R.string.post_button_title)
                )
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors the rating into the label that becomes the submitted rating text, for example "4.0"
     * for four stars.
     */
    private fun onRatingChanged(ratingBar: RatingBar, rating: Float) {
        requireView().findViewById<FontTextView>(R.id.subtotalTax).text = rating.toString()
        // Each change re-applies whole-star steps. Any rating below one star is raised to 1.0, so
        // after the first touch the bar can no longer reach zero.
        ratingBar.stepSize = 1.0f // Ensure whole number step size
        // Set minimum rating
        if (rating < 1.0f) {
            ratingBar.rating = 1.0f
        }
    }

    /**
     * Create submit action
     */
    private fun createSubmitAction() {
        try {
            // Validation failure only flags the button through showValidationError. validateForm
            // has already shown the alert explaining which field is missing.
            this.submitAction = {
                if (validateForm()) {
                    // Loyalty points are requested before the review is sent and independently of
                    // its outcome. This happens only for a signed-in user when the loyalty program
                    // is enabled.
                    if (User.getCurrentUser() != null && AppConfig.loyaltyProgramEnabled) {
                        earnReviewPoints()
                    }
                    submitReview()
                } else {
                    requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).showValidationError()
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }


    /**
     * Returns the live list, not a copy. The adapter callbacks and onActivityResultImage mutate
     * and pass this same instance.
     */
    fun imagesList(): MutableList<Bitmap> {
        return selectedImages
    }

    private fun showImageSourceDialog() {
        try {
            val options = arrayOf<CharSequence>(
                Translations.fetchTranslation(TranslationKeys.takePhoto(), this.resources.getString(R.string.take_photo)),
                Translations.fetchTranslation(TranslationKeys.chooseFromGallery(), this.resources.getString(R.string.choose_from_gallery))
            )
            val dialogRef = arrayOfNulls<AlertDialog>(1)
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(Translations.fetchTranslation(TranslationKeys.addPhoto(), this.resources.getString(R.string.add_photo)))
            builder.setItems(options) { _, which -> onImageSourceSelected(options, which) }
            // The positive slot is used as a cancel button that only dismisses the dialog.
            // Choosing an item from the list calls onImageSourceSelected instead.
            builder.setPositiveButton(
                Translations.fetchTranslation(
                    OptionStrings.cancelButtonTitle(),
                    this.resources.getString(R.string.cancel_button_title)
                )
            ) { _, _ ->
                dialogRef[0]?.dismiss()
            }
            val dialog = builder.create()
            dialogRef[0] = dialog
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun onImageSourceSelected(options: Array<CharSequence>, index: Int) {
        // The first option takes a photo, the second picks one from the gallery, whatever their labels
        if (index == 0) {
            val takePicture = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            cameraLauncher.launch(takePicture)
        } else if (index == 1) {
            val pickPhoto = Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            galleryLauncher.launch(pickPhoto)
        }
    }

    /**
     * Shows the loading state and encodes every attached photo. It sends one ProductReviewRequest
     * with a success callback, routed to handleReviewResponse, and an error callback. Any
     * exception thrown while building the request goes to the failure reset instead.
     */
    private fun submitReview() {
        try {
            requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).showLoading()
            val images: MutableList<String> = ArrayList()
            // Each photo becomes a PNG data URI string: the fixed "data:image/png;base64," prefix
            // followed by the encodeBitmap output. Two photos give a two-element list, and none
            // gives an empty list.
            if (selectedImages.size > 0) {
                for (bitmap in selectedImages) {
                    images.add("data:image/png;base64," + encodeBitmap(bitmap))
                }
            }
            // The rating is sent as the text of the subtotalTax label, not read from the
            // RatingBar. The product name comes from ProductDetailsActivity.selectedProduct.
            viewModel.submitReview(
                ProductReviewRequest(
                    AppConstants.APP_ID,
                    requireView().findViewById<CustomTextInputEditText>(R.id.edtUserName).text.toString(),
                    requireView().findViewById<CustomTextInputEditText>(R.id.edtEmail).text.toString(),
                    productID,
                    requireView().findViewById<FontTextView>(R.id.subtotalTax).text.toString(),
                    requireView().findViewById<CustomTextInputEditText>(R.id.edtTitle).text.toString(),
                    requireView().findViewById<CustomTextInputEditText>(R.id.edtCommentText).text.toString(),
                    ProductDetailsActivity.selectedProduct.name,
                    images
                ), { response ->
                    handleReviewResponse(response)
                }, { throwable ->
                    AppHelpers.logIntegrationEvent(
                        AnalyticsConstants.IntegrationNames.REVIEWS.key(),
                        AppConstants.EMPTY_STRING,
                        0,
                        true,
                        throwable.message.toString(),
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        LogLevel.ERROR,
                        TrackerType.ERROR_TRACKER
                    )
                    resetButtonAfterDelay()
                    // Starts from the default review_error text. Only an HttpException replaces it
                    // with text parsed from the response's error body as an ErrorResponse.
                    var errorMessage: String? = resources.getString(R.string.review_error)
                    val gson = Gson()
                    val type: Type = object : TypeToken<ErrorResponse>() {}.getType()
                    if (throwable is HttpException) {
                        val response: ErrorResponse? =
                            gson.fromJson(throwable.response()?.errorBody()?.charStream(), type)
                        // The message is chosen in order. First comes the translation of
                        // messageTranslateKey, when present. If that yields null or there is no
                        // key, the body's message is used. If neither exists, the default text is
                        // used. For example, a body with only "message":"Already reviewed" shows
                        // that message.
                        errorMessage = if (response?.messageTranslateKey != null) {
                            Translations.fetchTranslation(
                                response.messageTranslateKey.toString(),
                                resources.getString(R.string.review_error)
                            )
                        } else {
                            null
                        } ?: response?.message ?: resources.getString(R.string.review_error)
                    }
                    PopupDialogs().showAlert(
                        activity,
                        resources.getString(R.string.title_message_text),
                        errorMessage,
                        true
                    )
                })
        } catch (e: Exception) {
            resetButtonAfterDelay()
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * A status of exactly "success" counts as accepted. Any other status resets the button, shows
     * an alert and logs an integration error carrying the same message.
     */
    private fun handleReviewResponse(response: ReviewListResponse) {
        if (response.status == "success") {
            requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).showSuccess()
            AppUtils.showToast(
                requireActivity(),
                Translations.fetchTranslation(
                    AlertStrings.thanksForReview(),
                    resources.getString(R.string.thanks_for_review)
                )
            )
            // Closing the host activity ends the form. resetButtonAfterDelay is not called on this
            // path, so the button stays in its success state.
            requireActivity().finish()
        } else {
            resetButtonAfterDelay()
            val message: String? = Translations.fetchTranslation(
                response.message_translate_key,
                resources.getString(R.string.review_error)
            )
            // Falls back to the raw server message only when the translation lookup returns null.
            val returnMessage = message ?: response.message.toString()
            PopupDialogs().showAlert(
                activity,
                resources.getString(R.string.title_message_text),
                returnMessage,
                true
            )
            AppHelpers.logIntegrationEvent(
                AnalyticsConstants.IntegrationNames.REVIEWS.key(),
                AppConstants.EMPTY_STRING,
                0,
                true,
                returnMessage,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                LogLevel.ERROR,
                TrackerType.ERROR_TRACKER
            )
        }
    }

    /**
     * Shows the failure icon right away and schedules the button reset on the main thread one
     * second later.
     */
    private fun resetButtonAfterDelay() {
        try {
            requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).showFailure()
            Handler(Looper.getMainLooper()).postDelayed({ finishButtonReset() }, 1000)
        } catch (ex: Exception) {
            MyApplicationKt.logException(ex, true)
            ex.printStackTrace()
        }
    }

    private fun finishButtonReset() {
        // The form may have closed during the delay, leaving no button to reset.
        if (view == null) return
        // Clears the failure icon by setting the transparent color resource as its drawable, so
        // the next failure starts without a stale icon. resetButton then returns the button to its
        // idle state.
        requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).setFailureIcon(
            requireContext().getDrawable(
                R.color.transparent
            )
        )
        requireView().findViewById<RobinLoadingButton>(R.id.btn_click_me).resetButton()
    }


    /**
     * All three launchers are registered while the fragment is being constructed, which is before
     * it reaches the started state, as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results: Map<String, Boolean> ->
        onPermissionsResult(this, results)
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultImage(1, result)
    }

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onActivityResultImage(2, result) }

    /**
     * Returns false only when the check reports the permission as not granted. If the check itself
     * throws, the exception is logged and the method returns true.
     */
    private fun hasPermission(permission: String): Boolean {
        try {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) return false
        } catch (ex: Exception) {
            MyApplicationKt.logException(ex, true)
            ex.printStackTrace()
        }
        return true
    }

    private fun checkPermissionsAndPick() {
        try {
            // Runtime permission checks apply from API 23. Below that the source dialog opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasPermission(permissions[0]) ||
                    !hasPermission(permissions[1])
                ) requestPermissions()
                else showImageSourceDialog()
            } else showImageSourceDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermissions() {
        permissionLauncher.launch(permissions)
    }

    /**
     * Updates only the flags for permissions present in the result map. A flag missing from this
     * answer keeps its earlier value. The toast uses the owner's context for the Toast and this
     * fragment's context for the text, and both refer to the same fragment here.
     */
    private fun onPermissionsResult(
        owner: ProductReviewFragmentKt,
        map: Map<String, Boolean>
    ) {
        val entries = map.entries
        for (entry in entries) when (entry.key) {
            Manifest.permission.CAMERA -> cameraGranted = entry.value
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> galleryGranted =
                entry.value
        }
        // Both the camera and the image-read permission must be granted, even though the user has
        // not yet chosen which source to use.
        if (cameraGranted && galleryGranted) showImageSourceDialog()
        else Toast.makeText(
            owner.requireContext(),
            requireContext().getString(R.string.str_live_video_permission), Toast.LENGTH_LONG
        ).show()
    }

    fun showImageTooLarge() {
        PopupDialogs().showAlert(
            activity,
            resources.getString(R.string.title_message_text),
            Translations.fetchTranslation(
                AlertStrings.uploadImageAlert(),
                resources.getString(R.string.alert_upload_image)
            ),
            false
        )
    }

    /**
     * Replaces the photo in the tapped slot when that slot already holds one, and otherwise
     * appends. For example, with two photos, a tap on slot 1 replaces the second photo, while a
     * tap on slot 2 appends a third. With an empty list or four or more photos, the bitmap is
     * always appended.
     */
    private fun addBitmap(bitmap: Bitmap) {
        try {
            if (selectedImages.size == 1) {
                if (selectedImageIndex == 0) selectedImages[selectedImageIndex] =
                    bitmap
                else selectedImages.add(bitmap)
            } else if (selectedImages.size == 2) {
                when (selectedImageIndex) {
                    0 -> selectedImages[0] = bitmap
                    1 -> selectedImages[1] = bitmap
                    else -> selectedImages.add(bitmap)
                }
            } else if (selectedImages.size == 3) {
                when (selectedImageIndex) {
                    0 -> selectedImages[0] = bitmap
                    1 -> selectedImages[1] = bitmap
                    2 -> selectedImages[2] = bitmap
                    else -> selectedImages.add(bitmap)
                }
            } else {
                selectedImages.add(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Source 1 is the camera launcher and source 2 the gallery launcher. Any result other than
     * RESULT_OK, such as a cancel, leaves the list untouched.
     */
    private fun onActivityResultImage(source: Int, result: ActivityResult) {
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                var bitmap: Bitmap
                if (source == 1) {
                    // Without an output URI, the image-capture intent returns its picture as a
                    // bitmap in the "data" extra. Its size is measured by in-memory byteCount, not
                    // file size.
                    bitmap = data?.extras?.get("data") as Bitmap
                    // Only images below 2 MB are accepted
                    if ((bitmap.byteCount / 1024) >= (2 * 1024)) {
                        // Reached when byteCount / 1024 is 2048 or more. For example, a 1000x600
                        // ARGB_8888 bitmap has 2,400,000 bytes, and 2,400,000 / 1024 = 2343, so it
                        // is rejected.
                        showImageTooLarge()
                    } else {
                        addBitmap(bitmap)
                        imageAdapter?.setHasImages(true)
                        imageAdapter?.updateImages(imagesList())
                    }
                } else if (source == 2) {
                    val selectedImage = data?.data
                    val cursor =
                        context?.contentResolver?.query(
                            selectedImage!!,
                            null,
                            null,
                            null,
                            null
                        )!!
                    // The gallery image's size is read from the media store's SIZE column in
                    // bytes, before the image is decoded.
                    val sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                    cursor.moveToFirst()
                    val imageSize = cursor.getLong(sizeIndex)
                    // Only images below 2 MB are accepted
                    if (imageSize / 1024 >= (2 * 1024)) {
                        // Integer division sets the cutoff at 2,097,152 bytes. A file of 2,097,151
                        // bytes gives 2047 and is accepted, while 2,097,152 bytes gives 2048 and
                        // is rejected.
                        showImageTooLarge()
                    } else {
                        val imageStream =
                            requireContext().contentResolver.openInputStream((selectedImage)!!)
                        bitmap = BitmapFactory.decodeStream(imageStream)!!
                        addBitmap(bitmap)
                        imageAdapter?.setHasImages(true)
                        imageAdapter?.updateImages(imagesList())
                    }
                    // Reached on both the rejected and accepted paths, but skipped if decoding
                    // throws before this line.
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Validate form inputs
     */
    private fun validateForm(): Boolean {
        // When all five inputs are empty together, one combined alert is shown. Otherwise the
        // checks run in a fixed order and stop at the first failure: rating, name, email present,
        // email format, title, comment. Each failure shows its own translated message.
        try {
            val popupDialogs = PopupDialogs()
            if (requireView().findViewById<RatingBar>(R.id.enthouard).rating == 0f &&
                requireView().findViewById<CustomTextInputEditText>(R.id.edtUserName).text.toString().isBlank() &&
                requireView().findViewById<CustomTextInputEditText>(R.id.edtEmail).text.toString().isBlank() &&
                requireView().findViewById<CustomTextInputEditText>(R.id.edtTitle).text.toString().isBlank() &&
                requireView().findViewById<AppCompatEditText>(
                    R.id.edtCommentText
                ).text.toString().isBlank()
            ) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.fieldsCantEmpty(),
                        resources.getString(R.string.fields_cant_empty_text)
                    )
                )
                return false
            }
            // A zero rating is possible only before the bar is first touched, since
            // onRatingChanged keeps later values at one star or more.
            if (requireView().findViewById<RatingBar>(R.id.enthouard).rating == 0f) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.ratingsCantEmpty(),
                        resources.getString(R.string.ratings_cant_empty_text)
                    )
                )
                return false
            }
            if (requireView().findViewById<CustomTextInputEditText>(R.id.edtUserName).text.toString().isBlank()) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.nameForReview(),
                        resources.getString(R.string.name_for_review)
                    )
                )
                return false
            }
            if (requireView().findViewById<CustomTextInputEditText>(R.id.edtEmail).text.toString().isBlank()) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.emailForReview(),
                        resources.getString(R.string.email_for_review)
                    )
                )
                return false
            }
            // The format check runs only after the emptiness check above has passed, so an empty
            // email always gets the "enter email" message rather than the "invalid email" one.
            if (!AppUtils.isValidEmail(requireView().findViewById<CustomTextInputEditText>(R.id.edtEmail).text.toString())) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.validEmailForReview(),
                        resources.getString(R.string.validemail_for_review)
                    )
                )
                return false
            }
            if (requireView().findViewById<CustomTextInputEditText>(R.id.edtTitle).text.toString().isBlank()) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.titleForReview(),
                        resources.getString(R.string.title_for_review)
                    )
                )
                return false
            }
            if (requireView().findViewById<AppCompatEditText>(R.id.edtCommentText).text.toString().isBlank()) {
                popupDialogs.showSimpleAlert(
                    activity,
                    Translations.fetchTranslation(
                        TranslationKeys.titleMessageText(),
                        resources.getString(R.string.title_message_text)
                    ),
                    Translations.fetchTranslation(
                        TranslationKeys.enterCommentText(),
                        resources.getString(R.string.enter_comment_text)
                    )
                )
                return false
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
        return true
    }

    /**
     * Encode bitmap to base64 string
     */
    fun encodeBitmap(image: Bitmap): String {
        // Every photo is scaled to exactly 300x400 pixels regardless of its aspect ratio, so a
        // wide image is squeezed. It is then compressed as PNG, which ignores the quality value of
        // 100.
        var image = image
        image = Bitmap.createScaledBitmap(image, 300, 400, true)
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bytes = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks into the output, so long images produce multi-line
        // strings inside the data URI.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Requests points for the "leave_review" action with empty success and error callbacks, so the
     * result never changes the form. A throw here is only logged and does not stop the submission
     * that follows.
     */
    private fun earnReviewPoints() {
        try {
            viewModel.redeemEarnPoints(
                User.getCurrentUser().email,
                "leave_review",
                { }, { }
            )
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }


}
