package app.viewmodel

import address.ShopifyAddress
import android.os.Looper
import android.view.View
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.OrderSummaryActivity
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.AddressRepository
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AddAddressViewModelTest {

    private lateinit var server: StandInServer
    private lateinit var customer: InMemoryShop.Customer

    @Before
    fun setUp() {
        server = StandInServer(0)
        AppConstants.BASE_API_URL = server.baseUrl()
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = InMemoryShop.STOREFRONT_ACCESS_TOKEN
        AppConstants.BUY_BUTTON_COLOR = "#7A2E54"
        AppConfig.clearInstance()
        InMemoryShop.clear()
        customer = InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        User.setCurrentUser(User().apply {
            email = customer.email
            accessToken = InMemoryShop.issueAccessToken(customer).token
        })
    }

    @After
    fun tearDown() {
        server.stop()
        User.logoutUser()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun dialogShowing() = ShadowDialog.getLatestDialog()?.isShowing == true

    @Test
    fun theStoresCountriesTurnOffTheFixedZipcodeLength() {
        val viewModel = AddAddressViewModel(AddressRepository())
        viewModel.fetchCountries()
        waitFor { viewModel.countries?.value != null }

        assertEquals(3, viewModel.countries?.value?.countries?.size)
        assertEquals(true, viewModel.pincodeCheck)
    }

    @Test
    fun anAddressIsSavedThenUpdatedWithNoDefaultAddress() {
        val activity = Robolectric.buildActivity(OrderSummaryActivity::class.java).setup().get()
        val viewModel = AddAddressViewModel(AddressRepository())
        viewModel.addressForm?.value = ShopifyAddress(
            firstName = "Ann", address1 = "1 Main St", city = "Springfield", country = "US", postalCode = "12345"
        )

        viewModel.submitAddress(activity)
        waitFor { dialogShowing() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        assertEquals(true, viewModel.successState.value)
        assertEquals("Springfield", viewModel.savedAddress.value?.city)

        viewModel.addressForm?.value?.apply {
            addressId = viewModel.savedAddress.value?.addressID
            city = "Shelbyville"
        }
        viewModel.submitAddress(activity)
        waitFor { dialogShowing() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()

        assertEquals(false, viewModel.loading.value)
        assertEquals("Shelbyville", viewModel.savedAddress.value?.city)
        assertEquals(listOf("Shelbyville"), customer.addresses.map { it["city"] })
    }
}
