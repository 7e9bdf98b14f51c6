/*
 * Drives the address form under Robolectric against a server started for each test. Each test
 * signs a customer in through the app's start, then opens the form either from the order summary
 * or from the drawer, fills its fields, taps save and reads the message of the dialog that
 * follows. A save counts as proven only when it shows in the in-memory shop's customer addresses,
 * and for the order summary path also in the next screen's intent and the current order. One test
 * calls AddressService directly to create and delete an address without the form.
 */
package com.qualaro.robin.kotlin.ui.address.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.address.AddressService
import callback.Callback
import com.google.gson.JsonObject
import com.locdbyjemm.R
import com.qualaro.model.Address
import com.qualaro.model.AppConfig
import com.qualaro.robin.activity.OrderSummaryActivity
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import prefs.UserPreferences
import server.StandInServer
import testing.AppRun
import testing.SignedIn

@RunWith(RobolectricTestRunner::class)
class AddAddressActivityKtTest {

    /**
     * Nullable so that tearDown stops only a server that signIn really started: a test that fails
     * before serving leaves it null, and the safe call skips it.
     */
    private var server: StandInServer? = null
    /**
     * Set by signIn. This is the shop's record of the customer, and its addresses list is what the
     * tests read to confirm that a save reached the shop.
     */
    private lateinit var customer: InMemoryShop.Customer

    @After
    fun tearDown() {
        server?.stop()
    }

    /** The app's start signs the saved customer in. */
    private fun signIn(change: JsonObject.() -> Unit = {}): Activity {
        server = AppRun.serve(change)
        customer = InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
        UserPreferences.PrefsEditor.save("USER PASSWORD", "secret")
        return AppRun.home()
    }

    /** The form as the order summary opens it, once the store's countries are in its picker. */
    private fun openForm(from: Activity, address: Address? = null): AddAddressActivityKt {
        // The source extra marks the order summary as the opener, and the optional address extra
        // turns the form into an edit. The wait lasts until the country spinner has an adapter,
        // because the zipcode check depends on the store's countries having loaded.
        val form = Robolectric.buildActivity(AddAddressActivityKt::class.java, Intent(from, AddAddressActivityKt::class.java)
            .putExtra("source", "order_summary").putExtra("address", address)).setup().get()
        AppRun.waitFor { form.findViewById<Spinner>(R.id.spCountry).adapter != null }
        return form
    }

    /**
     * Each pair is a view id and its text, and they are set in the order given.
     */
    private fun Activity.enter(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    /** Taps save and returns the message of the dialog that shows. */
    private fun Activity.save(): String {
        // The reset means the dialog found after the click can only be one this tap showed, never
        // one left over from an earlier save.
        ShadowDialog.reset()
        findViewById<View>(R.id.btnSaveAddress).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popup_message).text.toString()
    }

    private fun Activity.saveAndConfirm() {
        // The success message must show first; the ok tap is what moves the form on to the next
        // screen.
        assertEquals(getString(R.string.address_update_success_message), save())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
    }

    @Test
    fun aNewAddressGoesToTheShopAndTheOrderSummaryThenEditingChangesIt() {
        val form = openForm(signIn())
        // The store ships to several countries, so any zipcode length is taken
        form.enter(R.id.edtFirstName to "Ann", R.id.edtLastName to "Lee", R.id.edtAddress1 to "1 Main St",
            R.id.edtCity to "Springfield", R.id.edtZipcode to "1234", R.id.edtPhoneNumber to "2015550123")
        form.saveAndConfirm()

        // The address_changed extra is what tells the order summary to take up the new shipping
        // address.
        val summary = AppRun.next(form, OrderSummaryActivity::class.java)
        assertTrue(summary.intent.getBooleanExtra("address_changed", false))
        val saved = AppConfig.getCurrentOrder().shippingAddress
        assertEquals("Springfield", saved.city)
        assertEquals(listOf("United States"), customer.addresses.map { it["country"] })

        // Passing the saved address back in fills the fields. The save then updates that address
        // rather than adding one, so the shop still holds a single address, now with the new city.
        val edit = openForm(summary, saved)
        assertEquals("1 Main St", edit.findViewById<EditText>(R.id.edtAddress1).text.toString())
        edit.enter(R.id.edtCity to "Shelbyville")
        edit.saveAndConfirm()
        AppRun.next(edit, OrderSummaryActivity::class.java)
        assertEquals(listOf("Shelbyville"), customer.addresses.map { it["city"] })
    }

    @Test
    fun theDrawersAddressesItemOpensTheFormWhoseAddressGoesToTheShop() {
        // Opened from the drawer's addresses item with no order summary source. After confirming,
        // the test therefore waits on the shop's list instead of on a next screen.
        val form = SignedIn.open(signIn(), "addresses", AddAddressActivityKt::class.java)
        AppRun.waitFor { form.findViewById<Spinner>(R.id.spCountry).adapter != null }
        form.enter(R.id.edtFirstName to "Ann", R.id.edtLastName to "Lee", R.id.edtAddress1 to "1 Main St",
            R.id.edtCity to "Springfield", R.id.edtZipcode to "1234", R.id.edtPhoneNumber to "2015550123")
        form.saveAndConfirm()
        AppRun.waitFor { customer.addresses.isNotEmpty() }
        assertEquals(listOf("1 Main St"), customer.addresses.map { it["address1"] })
    }

    @Test
    fun theFormsChecksShowTheirMessagesInTurn() {
        // Removing index 2 before index 1 keeps index 1 pointing at the same element, leaving one
        // country out of at least three.
        val form = openForm(signIn { getAsJsonArray("countries").apply { remove(2); remove(1) } })
        form.enter(R.id.edtFirstName to "Ann", R.id.edtAddress1 to "1 Main St", R.id.edtCity to "Springfield",
            R.id.edtZipcode to "123", R.id.edtPhoneNumber to "555")
        // The checks run in a fixed order, and each save shows only the first one that fails: last
        // name, then phone, then zipcode, whose three digits don't match the one country's count.
        assertEquals(form.getString(R.string.enter_last_name_message), form.save())

        form.enter(R.id.edtLastName to "Lee")
        assertEquals(form.getString(R.string.enter_phone_message), form.save())

        // With one country the zipcode has the store's digit count
        form.enter(R.id.edtPhoneNumber to "2015550123")
        assertEquals(form.getString(R.string.enter_zipcode_message), form.save())
        // None of the three failed saves reached the shop.
        assertTrue(customer.addresses.isEmpty())
    }

    @Test
    fun offlineSavingOffersARetry() {
        val form = openForm(signIn())
        AppRun.goOffline()
        // Going offline before the tap makes the form show its retry dialog instead of sending.
        form.findViewById<View>(R.id.btnSaveAddress).performClick()

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.retryLayout))
        assertTrue(dialog.isShowing)
    }

    @Test
    fun deleteAddressRemovesItFromTheShop() {
        signIn()
        // Both callbacks append to one list in the order they arrive. A failure therefore lands as
        // a String where an Address is expected, and the cast below throws.
        val results = ArrayList<Any>()
        val added = object : Callback<Address> {
            override fun onSuccess(result: Address) { results += result }
            override fun onFailure(errorMessage: String) { results += errorMessage }
        }
        // This signs the customer in only for the server and the shop; the service is called
        // directly, without the form.
        AddressService.createAddress(Address().apply { firstName = "Ann"; city = "Springfield"; country = "US" }, added)
        AppRun.waitFor { results.isNotEmpty() }
        // The id of the address just created is deleted. Success passes back a String, which is
        // appended as the second result.
        AddressService.deleteAddress((results[0] as Address).addressID, object : Callback<String> {
            override fun onSuccess(result: String) { results += result }
            override fun onFailure(errorMessage: String) { results += errorMessage }
        })
        AppRun.waitFor { results.size == 2 }

        assertTrue(customer.addresses.isEmpty())
        assertTrue(results[1].toString().startsWith("gid://shopify/MailingAddress/"))
    }
}
