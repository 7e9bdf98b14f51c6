/*
 * Backs an add-or-edit address form: it loads country data and field hints, checks the form
 * against the address page config, and then creates or updates the address through AddressService.
 * submitAddress leads into validateInput, which either shows the first failing rule's message or
 * converts the form into an Address. The first save of a session creates the address; once
 * successState is true, later saves update it instead. Loading, error, success and saved-address
 * state is published through LiveData, and the Shopify results also update the current user's
 * default address and address list.
 */
package app.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AppHelpers
import callback.Callback
import com.locdbyjemm.R
import com.qualaro.model.Address
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.OrderSummaryActivity
import country.CountriesResponse
import address.ShopifyAddress
import kotlinx.coroutines.launch
import app.popup.PopupDialogs
import repository.AddressRepository
import app.address.AddressService
import strings.TranslationKeys
import utils.AppUtils
import utils.AppUtils.ZipcodeCallbackListener
import utils.Translations

class AddAddressViewModel(private val repository: AddressRepository) : ViewModel(), ZipcodeCallbackListener {

    val typeface: Typeface = AppConstants.TYPEFACE_DEFAULT
    val buyButtonColor: Int = Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
    /**
     * Starts as an empty ShopifyAddress, so the validation reads empty fields rather than a
     * missing form.
     */
    var addressForm: MutableLiveData<ShopifyAddress>? = MutableLiveData<ShopifyAddress>(ShopifyAddress())
    val countries: MutableLiveData<CountriesResponse>? = MutableLiveData()
    var firstNameHint = ""
        private set
    var lastNameHint = ""
        private set
    var address1Hint: String? = ""
        private set
    var address2Hint: String? = ""
        private set
    var cityHint: String? = ""
        private set
    var stateHint: String? = ""
        private set
    var zipcodeHint: String? = ""
        private set
    var phoneHint: String? = ""
        private set
    val isSaving = MutableLiveData<Boolean>(false)
    var selectedCountry: String? = ""
    val loading = MutableLiveData<Boolean>(false)
    // Set once more than one country is offered; the fixed zipcode length check only applies while false
    var pincodeCheck:Boolean? = false
    val errorState = MutableLiveData<Boolean>(false)
    val savedAddress = MutableLiveData<Address?>()
    val successState = MutableLiveData<Boolean>(false)
    val enabled = MutableLiveData<Boolean>(true)

    fun fetchCountries() {
        setLoading(true)
        // The first callback only clears loading. The second stores the response and turns on
        // pincodeCheck when more than one country comes back, for example a list of two.
        repository.countries().subscribe({
            setLoading(false)
        }, {
            setLoading(false)
            countries?.value = it
            try {
                val size: Int? = it.countries?.size
                if (size!! > 1) {
                    pincodeCheck = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })
    }

    /**
     * Each hint comes from Translations under its TranslationKey, with the bundled string resource
     * passed along. Call this before the hint getters are read, or they stay empty.
     */
    fun loadHints(context: Context) {
        firstNameHint =  Translations.fetchTranslation(TranslationKeys.firstName(),context.resources.getString(R.string.firstname_hint))
        lastNameHint =  Translations.fetchTranslation(TranslationKeys.lastName(),context.resources.getString(R.string.lastname_hint))
        address1Hint =  Translations.fetchTranslation(TranslationKeys.address1(),context.resources.getString(R.string.address1_hint))
        address2Hint =  Translations.fetchTranslation(TranslationKeys.address2(),context.resources.getString(R.string.address2_hint))
        cityHint =  Translations.fetchTranslation(TranslationKeys.city(),context.resources.getString(R.string.city_hint))
        stateHint =  Translations.fetchTranslation(TranslationKeys.state(),context.resources.getString(R.string.state_hint))
        zipcodeHint =  Translations.fetchTranslation(TranslationKeys.zipcode(),context.resources.getString(R.string.zipcode_hint))
        phoneHint =  Translations.fetchTranslation(TranslationKeys.phone(),context.resources.getString(R.string.phonenumber_hint))
    }

    fun setLoading(status: Boolean) {
        loading.value = status
    }

    /**
     * When there is no network, the form is not validated and the zipcode dialog is shown instead,
     * with this ViewModel as its listener.
     */
    fun submitAddress(context: Context) {
            if (AppUtils.isNetworkAvailable(context)) {
                validateInput(context)
            } else {
                AppUtils.showZipcodeDialog(context as Activity, this, "")
            }

    }

    private fun showMessage(context: Context, msg: String) {
        val popupDialogs = PopupDialogs()
        popupDialogs.showSimpleAlert(context as Activity, context.resources.getString(R.string.title_message_text), msg)
    }

    override fun onError(message: String) {

    }

    /**
     * The branches are checked in order and only the first match runs, so the user sees one
     * message per submit. The request is only sent when every rule passes.
     */
    private fun validateInput(context: Context) {
        when {
            addressForm?.value?.firstName.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_first_name_message))
            }
            AppConfig.addressPageConfig.lastName == "required" && addressForm?.value?.lastName.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_last_name_message))
            }
            AppConfig.addressPageConfig.address1 == "required" && addressForm?.value?.address1.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_address_message))
            }
            AppConfig.addressPageConfig.address2 == "required" && addressForm?.value?.address2.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_address_message))
            }
            AppConfig.addressPageConfig.city == "required" && addressForm?.value?.city.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_city_message))
            }
            AppConfig.addressPageConfig.state == "required" && addressForm?.value?.state.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_state_message))
            }
            AppConfig.addressPageConfig.phoneNumber == "required" && addressForm?.value?.phoneNumber.isNullOrEmpty() -> {
                showMessage(context, Translations.fetchTranslation(TranslationKeys.pageKey(),context.resources.getString(R.string.enter_phone_message)))
            }
            // This runs only after the emptiness check above has passed. It skips the format check
            // when no country code is set.
            AppConfig.addressPageConfig.phoneNumber == "required" && !addressForm?.value?.phoneNumber.isNullOrEmpty() && !addressForm?.value?.countryCode.isNullOrEmpty()
                    && !AppHelpers.utils.isValidPhoneNumber(addressForm?.value?.phoneNumber!!,addressForm?.value?.countryCode!!) -> {
                showMessage(context, Translations.fetchTranslation(TranslationKeys.pageKey(),context.resources.getString(R.string.enter_phone_message)))
            }

            // The first zipcode rule catches a null or empty value. The next one catches a value
            // made only of whitespace, such as "   ".
            AppConfig.addressPageConfig.zipcode == "required" && addressForm?.value?.postalCode.isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_zipcode_message))
            }

            AppConfig.addressPageConfig.zipcode == "required" && addressForm?.value?.postalCode?.trim().isNullOrEmpty() -> {
                showMessage(context, context.resources.getString(R.string.enter_zipcode_message))
            }

            // This compares the raw length, spaces included, against the configured digit count.
            // With a count of 6, "12345" is rejected.
            AppConfig.addressPageConfig.zipcode == "required" && pincodeCheck == false && addressForm?.value?.postalCode?.length != AppConfig.addressPageConfig.pincodeDigitCount -> {
                showMessage(context, context.resources.getString(R.string.enter_zipcode_message))
            }

            else -> {
                // The successState flag chooses the request: false creates a new address, and true
                // updates the one already saved. When toAddress gives null, no request is sent.
                viewModelScope.launch {
                    loading.value = true
                    val address:Address? = AppHelpers.utils.toAddress(addressForm?.value)
                    if (address != null) {
                        if(successState.value == true){
                            updateShopifyAddress(context, address)
                        }else{
                            createShopifyAddress(context, address)
                        }
                    }
                }
            }
        }
    }

    /**
     * onOkayClick runs only when the user confirms the dialog. Cancelling does nothing.
     */
    fun showDialog(context: Context, title:String, message:String, onOkayClick: () -> Unit) {
        val popupDialogs = PopupDialogs()
        popupDialogs.showSimpleAlert(context as Activity, title, message)
        popupDialogs.setListener(object : PopupDialogs.PopupListener {
            override fun onOk() {
                onOkayClick.invoke()
            }

            override fun onCancel() {}
        })

    }

    /**
     * The soft restriction check comes first and shows the app update dialog, so AddressService is
     * not called at all.
     */
    fun updateShopifyAddress(context: Context, address: Address) {
        // Soft restriction blocks the Shopify SDK call
        if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
            AppHelpers.utils.showAppUpdateDialog(context)
            return
        }
        AddressService.updateAddress(address, object : Callback<Address> {
            override fun onSuccess(address: Address){
                // Address IDs are compared after decoding, so two encodings of the same address
                // count as a match.
                if (User.getCurrentUser().defaultAddress != null) {
                    if (AppHelpers.utils.decodeAddressId(User.getCurrentUser().defaultAddress.addressID) == AppHelpers.utils.decodeAddressId(address.addressID)) {
                        User.getCurrentUser().defaultAddress = address
                    }
                }
                // Replace the matching entry in the user's address list
                var index = 0
                // The list entry is swapped in place at the same index to keep the list order. The
                // loop breaks right after the swap, so the changed list is not iterated any
                // further.
                for (existing in User.getCurrentUser().addressList) {
                    if (AppHelpers.utils.decodeAddressId(existing.addressID).equals(AppHelpers.utils.decodeAddressId(address.addressID))) {
                        User.getCurrentUser().addressList.removeAt(index)
                        User.getCurrentUser().addressList.add(index, address)
                        break
                    }
                    index++
                }
                // viewModelScope runs on the main thread, which is where LiveData.value must be
                // set. successState and savedAddress only change after the user presses OK.
                viewModelScope.launch {
                    loading.value = false
                    showDialog(context, context.resources.getString(R.string.title_message_text), context.resources.getString(R.string.address_update_success_message)) {
                        successState.value = true
                        savedAddress.value = address
                    }
                }
            }

            override fun onFailure(errorMessage: String) {
                viewModelScope.launch {
                    // For an unauthorized error, loading is left on. errorState is raised and the
                    // attempted address is posted, so the observer can act on it. The literal
                    // "generic" gets a fixed message, and any other text is shown as it is.
                    if (AppHelpers.utils.isUnauthorizedError(Throwable(errorMessage))) {
                        errorState.value = true
                        savedAddress.postValue(address)
                    } else if (errorMessage == "generic") {
                        loading.value = false
                        showMessage(context, context.resources.getString(R.string.generic_create_address_error_message))
                    } else {
                        loading.value = false
                        showMessage(context, errorMessage)
                    }
                }
            }
        })
    }

    /**
     * A source of "cart" sets the order's shipping address. A source of "order_summary" also flags
     * the intent with address_changed. Any other source, including null, only opens the summary
     * screen.
     */
    fun navigateToOrderSummary(context: Context, address: Address, source: String?) {
        val intent = Intent(context, OrderSummaryActivity::class.java)
        if (source.equals("cart")) {
            AppConfig.getCurrentOrder().shippingAddress = address
        } else if (source.equals("order_summary")) {
            try {
                // For a store pickup that uses the store address, only the phone is copied, so the
                // store's shipping address is kept. An exception here is printed, and navigation
                // still goes ahead.
                if (AppConstants.SHOULD_USE_STORE_ADDRESS && AppConfig.getCurrentOrder().storePickup) {
                    AppConfig.getCurrentOrder().shippingAddress.phone = address.phone
                } else {
                    AppConfig.getCurrentOrder().shippingAddress = address
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            intent.putExtra("address_changed", true)
        }
        context.startActivity(intent)
    }

    /**
     * This has the same restriction gate as updateShopifyAddress. It does not touch the user's
     * stored addresses, so only the success dialog and the LiveData report the new address.
     */
    fun createShopifyAddress(context: Context, address: Address) {
        // Soft restriction blocks the Shopify SDK call
        if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
            AppHelpers.utils.showAppUpdateDialog(context)
            return
        }
        AddressService.createAddress(address, object : Callback<Address> {
            override fun onSuccess(address: Address) {
                viewModelScope.launch {
                    loading.value = false
                    showDialog(context, context.resources.getString(R.string.title_message_text), context.resources.getString(R.string.address_update_success_message)) {
                        successState.value = true
                        savedAddress.value = address
                    }
                }
            }

            // The failure handling matches updateShopifyAddress: an unauthorized error keeps
            // loading on and posts the address, and the other errors clear loading and show a
            // message.
            override fun onFailure(errorMessage: String) {
                viewModelScope.launch {
                    if (AppHelpers.utils.isUnauthorizedError(Throwable(errorMessage))) {
                        errorState.value = true
                        savedAddress.postValue(address)
                    } else if (errorMessage == "generic") {
                        loading.value = false
                        showMessage(context, context.resources.getString(R.string.generic_create_address_error_message))
                    } else {
                        loading.value = false
                        showMessage(context, errorMessage)
                    }
                }
            }
        })
    }

}
