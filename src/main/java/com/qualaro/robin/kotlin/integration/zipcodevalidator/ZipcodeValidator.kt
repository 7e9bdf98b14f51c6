/*
 * Provides a zipcode entry widget that sends the typed code to a server through a view model and
 * shows whether delivery is available. Construction inflates the binding, then styles the views
 * and attaches the focus, text and click listeners. A button click either clears a confirmed
 * zipcode or starts validation. Validation checks the network, then either submits the request or
 * shows a retry dialog that calls back into onRetryValidation. The apiSuccess flag is shared by
 * the click handler and the response callbacks, and initViewModel must run before a check or no
 * request is sent.
 */
package com.qualaro.robin.kotlin.integration.zipcodevalidator

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.databinding.ZipcodeValidatorBinding
import app.viewmodel.ZipcodeValidatorViewModel
import analytics.ProgressDialogHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ErrorResponse
import com.qualaro.robin.kotlin.logger
import com.qualaro.widget.other.FontTextView
import factory.ViewModelFactory
import okhttp3.ResponseBody
import org.json.JSONObject
import com.qualaro.robin.kotlin.data.model.request.ZipcodeRequest
import retrofit2.HttpException
import strings.AlertStrings
import strings.RemoveTextProvider
import strings.ZipcodeTextProvider
import utils.AppUtils
import utils.Translations

/**
 * Implements AppUtils.ZipcodeCallbackListener so that the no-network dialog shown by
 * validateZipcode can hand control back to this view for a retry.
 */
class ZipcodeValidator(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), AppUtils.ZipcodeCallbackListener {

    /**
     * Lets the host screen react to changes: onLoadingChanged(true) fires when a response arrives
     * and onLoadingChanged(false) fires on reset, while onSuccessChanged reports whether a zipcode
     * is currently confirmed.
     */
    interface ZipcodeValidatorListener {
        fun onLoadingChanged(isLoading: Boolean)
        fun onSuccessChanged(isSuccess: Boolean)
    }

    /**
     * Attaches the template's views as children of this layout. It is declared above the init
     * block so it is already set when setupViews and setupListeners run, because Kotlin runs
     * initializers and init blocks in declaration order.
     */
    var binding: ZipcodeValidatorBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.template_zipcode_validator,
        this,
        true
    )

    /**
     * Stays null until setZipcodeValidatorListener is called, and every call on it is null-safe,
     * so events are simply dropped without a listener.
     */
    var zipcodeInterface: ZipcodeValidatorListener? = null
    /**
     * Assigned by initViewModel. While it is null, checkZipcode shows the progress dialog but
     * builds and submits no request.
     */
    var zipcodeValidatorViewModel: ZipcodeValidatorViewModel? = null
    /**
     * True only after a response whose status is "success". While it is true, the button acts as a
     * remove action instead of a check.
     */
    var apiSuccess = false
    /**
     * Holds one dialog so that showProgressDialog can refuse to stack a second one while the first
     * is still showing.
     */
    var dialog: AlertDialog? = null

    init {
        setupViews()
        setupListeners()
    }

    private fun showProgressDialog() {
        // Returns early if a dialog is already visible. Otherwise it builds a dialog that cannot
        // be cancelled, so only dismissDialog closes it. Failures are logged rather than thrown.
        try {
            if (dialog?.isShowing == true) return

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.template_progress_popup, null, false)
            val loadingTextView = dialogView.findViewById<FontTextView>(R.id.loading_textview)
            // Uses the translated loading text, with the bundled string resource as the fallback.
            loadingTextView.setText(Translations.fetchTranslation(AlertStrings.loadingText(), resources.getString(R.string.loading_details_text)))

            val dialogBuilder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            dialogBuilder.setView(dialogView)
            dialogBuilder.setCancelable(false)
            dialog = dialogBuilder.create()
            dialog?.show()
        } catch (exp: Exception) {
            logger.logException(exp, true)
            exp.printStackTrace()
        }
    }

    private fun dismissDialog() {
        // Dismisses the dialog only if it is showing, so a second call after the response has
        // already closed it does nothing.
        try {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            logger.logException(e, true)
            e.printStackTrace()
        }
    }

    private fun updateFocusColor(zipcodeValidator: ZipcodeValidator, view: View, hasFocus: Boolean) {
        // The border turns black while the field has focus and grey when it loses focus.
        if (hasFocus) {
            zipcodeValidator.setGradientColor(ContextCompat.getColor(context, R.color.black))
        } else {
            zipcodeValidator.setGradientColor(ContextCompat.getColor(context, R.color.grey))
        }
    }

    /**
     * Chooses one of three paths. If a zipcode is already confirmed, everything resets to the
     * empty check state. If there is typed text, validation starts. If the field is empty, a toast
     * asks for a zipcode.
     */
    private fun onCheckClicked(zipcodeValidator: ZipcodeValidator, v: View) {
        if (zipcodeValidator.apiSuccess) {
            zipcodeValidator.zipcodeInterface?.onLoadingChanged(false)
            zipcodeValidator.zipcodeInterface?.onSuccessChanged(false)
            zipcodeValidator.binding.btnValidator.setText(
                Translations.fetchTranslation(
                    ZipcodeTextProvider.checkButtonText(),
                    resources.getString(R.string.cart_page_zipcode_validator_button_check)
                )
            )
            zipcodeValidator.binding.btnValidator.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            zipcodeValidator.binding.zipTextEditView.isEnabled = true
            zipcodeValidator.binding.zipTextEditView.setText(AppConstants.EMPTY_STRING)
            // Clears the stored zipcode as well as the field, so whatever reads it through
            // AppUtils no longer sees the removed code.
            AppUtils.setZipcode(zipcodeValidator.context, AppConstants.EMPTY_STRING)
            zipcodeValidator.apiSuccess = false
        } else if (zipcodeValidator.binding.zipTextEditView.text.toString().isNotEmpty()) {
            zipcodeValidator.validateZipcode()
        } else {
            AppUtils.showToast(
                zipcodeValidator.context,
                Translations.fetchTranslation(ZipcodeTextProvider.enterZipcodeToast(), resources.getString(R.string.cart_page_toast_enter_zipcode))
            )
        }
    }

    private fun setupViews() {
        setGradientColor(ContextCompat.getColor(context, R.color.grey))

        // A free-text keyboard is used when AppConfig.textZipcodeEnabled is set, and a numeric
        // keyboard otherwise.
        if (AppConfig.textZipcodeEnabled) {
            binding.zipTextEditView.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            binding.zipTextEditView.inputType = InputType.TYPE_CLASS_NUMBER
        }

        binding.zipTextEditView.hint = Translations.fetchTranslation(ZipcodeTextProvider.zipcodeHint(), resources.getString(R.string.enter_pincode_hint))
        binding.zipTextEditView.alpha = 1.0f
        binding.zipTextEditView.typeface = AppConstants.TYPEFACE_DEFAULT
        binding.btnValidator.text = Translations.fetchTranslation(ZipcodeTextProvider.checkButtonText(), resources.getString(R.string.cart_page_zipcode_validator_button_check))
        binding.deliveryStatus.compoundDrawablePadding = 10
        binding.btnValidator.setBackgroundColor(Color.TRANSPARENT)
        binding.btnValidator.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
    }

    private fun setupListeners() {
        binding.zipTextEditView.setOnFocusChangeListener { view, hasFocus -> updateFocusColor(this, view, hasFocus) }

        binding.zipTextEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any edit turns the border black and hides the previous status text, so an old result
            // never sits next to a changed code.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setGradientColor(ContextCompat.getColor(context, R.color.black))
                binding.deliveryStatus.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnValidator.setOnClickListener { view -> onCheckClicked(this, view) }
    }

    fun validateZipcode() {
        try {
            // Submits only when a network is available. Otherwise it shows the AppUtils dialog,
            // which needs the view's context to be an Activity, and any exception is only printed.
            if (AppUtils.isNetworkAvailable(context)) {
                checkZipcode()
            } else {
                // The tag "ValidateZipcode" comes back as contextType, and onRetryValidation
                // reruns validation whatever its value.
                AppUtils.showZipcodeDialog(context as Activity, this, "ValidateZipcode")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkZipcode() {
        // The dialog is shown before the request is built, and both the success and error
        // callbacks dismiss it. Inside the callbacks, it refers to the response body or the error,
        // not the view model.
        showProgressDialog()
        zipcodeValidatorViewModel?.let {
            val zipcodeRequest = ZipcodeRequest().apply {
                // Sends the text trimmed, so " 12345 " is submitted and stored as "12345".
                zipcode = binding.zipTextEditView.text.toString().trim()
                appid = AppConstants.APP_ID
                checktype = "products"
            }

            it.submitZipcode(zipcodeRequest, {
                // Reads the response body into a JSONObject before anything else, and then closes
                // both the dialog and ProgressDialogHelper's progress indicator.
                val zipcodeResponse: JSONObject = JSONObject(it.string())
                zipcodeInterface?.onLoadingChanged(true)
                dismissDialog()
                ProgressDialogHelper.hideProgress(context as Activity)

                try {
                    // The status view changes only when the reply has a "status" key. The
                    // comparison ignores case, so "Success" also counts as confirmed.
                    if (zipcodeResponse.has("status")) {
                        binding.deliveryStatus.visibility = View.VISIBLE

                        if (zipcodeResponse.getString("status").equals("success", true)) {
                            // On success, the trimmed code is persisted and the field is locked.
                            // The button becomes Remove, so the next click goes to the reset path
                            // in onCheckClicked.
                            apiSuccess = true
                            AppUtils.setZipcode(context, binding.zipTextEditView.text.toString().trim())
                            zipcodeInterface?.onSuccessChanged(true)
                            binding.deliveryStatus.setTextColor(ContextCompat.getColor(context, R.color.zapiet_green_color))
                            binding.btnValidator.text = Translations.fetchTranslation(
                                RemoveTextProvider.removeButtonText(),
                                resources.getString(R.string.remove_button_title)
                            )
                            binding.btnValidator.setTextColor(ContextCompat.getColor(context, R.color.grey))
                            binding.zipTextEditView.isEnabled = false
                            setGradientColor(ContextCompat.getColor(context, R.color.grey))
                            setDeliveryStatusDrawable(R.drawable.ic_truck_green)
                        } else {
                            // Any other status, such as "failed", clears the stored zipcode, shows
                            // the red styling, and relabels the button Recheck while leaving the
                            // field editable.
                            AppUtils.setZipcode(context, AppConstants.EMPTY_STRING)
                            zipcodeInterface?.onSuccessChanged(false)
                            binding.btnValidator.text = Translations.fetchTranslation(
                                ZipcodeTextProvider.recheckButtonText(),
                                resources.getString(R.string.cart_page_zipcode_validator_button_recheck)
                            )
                            binding.deliveryStatus.setTextColor(ContextCompat.getColor(context, R.color.zapiet_red_color))
                            setGradientColor(ContextCompat.getColor(context, R.color.zapiet_red_color))
                            setDeliveryStatusDrawable(R.drawable.ic_truck_red)
                            apiSuccess = false
                        }

                        // The server's "message" text is shown for both outcomes. Without that
                        // key, the status view keeps its previous text.
                        if (zipcodeResponse.has("message")) {
                            val message = zipcodeResponse.getString("message")
                            binding.deliveryStatus.text = message
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                // On a failed request, the widget gets the same red, unconfirmed state as a
                // negative status, plus an error message.
                dismissDialog()
                zipcodeInterface?.onSuccessChanged(false)
                apiSuccess = false
                AppUtils.setZipcode(context, AppConstants.EMPTY_STRING)
                binding.btnValidator.text = Translations.fetchTranslation(
                    ZipcodeTextProvider.recheckButtonText(),
                    resources.getString(R.string.cart_page_zipcode_validator_button_recheck)
                )
                binding.deliveryStatus.setTextColor(ContextCompat.getColor(context, R.color.zapiet_red_color))
                setGradientColor(ContextCompat.getColor(context, R.color.zapiet_red_color))
                setDeliveryStatusDrawable(R.drawable.ic_truck_red)

                val errorMessageType = object : TypeToken<ErrorResponse>() {}.type
                // For an HTTP error, the error body is parsed with Gson into ErrorResponse and its
                // message is shown. Any other failure shows the generic error string.
                val errorMessage = if (it is HttpException) {
                    val gson = Gson()
                    val errorResponseBody: ResponseBody? = it.response()?.errorBody()
                    val errResponse: ErrorResponse? = gson.fromJson<ErrorResponse>(errorResponseBody?.charStream(), errorMessageType)
                    errResponse?.message.toString()
                } else resources.getString(R.string.generic_error_message)

                binding.deliveryStatus.visibility = View.VISIBLE
                binding.deliveryStatus.text = errorMessage
            })
        }
    }

    /**
     * Sets only the start drawable at its intrinsic size, and clears the other three sides.
     */
    fun setDeliveryStatusDrawable(drawableResId: Int) {
        val startDrawable = ResourcesCompat.getDrawable(context.resources, drawableResId, context.theme)
        binding.deliveryStatus.setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null)
    }

    fun setGradientColor(colorValue: Int) {
        // Builds a new rectangle each call with a 2px stroke in the given color and 10px corners,
        // and replaces the input layout's background with it.
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 10f
            setStroke(2, colorValue)
        }
        binding.zipTextInputLayout.background = gradientDrawable
    }

    /**
     * ViewModelProvider returns the same ZipcodeValidatorViewModel for the same owner, so the view
     * model lives as long as that owner. This must run before a check for any request to be sent.
     */
    fun initViewModel(viewModelStoreOwner: ViewModelStoreOwner) {
        val viewModelFactory = ViewModelFactory(context)
        zipcodeValidatorViewModel = ViewModelProvider(viewModelStoreOwner, viewModelFactory)[ZipcodeValidatorViewModel::class.java]
    }

    fun setZipcodeValidatorListener(listener: ZipcodeValidatorListener) {
        this.zipcodeInterface = listener
    }

    // Called back by AppUtils when no network was available; runs the validation again.
    override fun onRetryValidation(contextType: String?) {
        validateZipcode()
    }
}
