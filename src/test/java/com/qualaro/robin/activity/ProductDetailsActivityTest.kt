/*
 * Runs the product page under Robolectric against a local server whose JSON each test may edit
 * before the page loads. setUp starts the server and lets the splash run until it starts its next
 * activity, so every test begins after the app's start. tearDown stops the server. open builds the
 * page from an intent and waits for it to finish loading. The helpers find, tap and shareSheet
 * then reach views by their text or id. Tests read results back from views, dialogs, toasts, the
 * clipboard, started intents, the local cart database and the server's call counts.
 */
package com.qualaro.robin.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import storage.ProductStore
import storage.LocalDatabase
import testing.AppRun
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProductDetailsActivityTest {

    /**
     * Started anew in each setUp. Tests set failing answers on it and count the requests it
     * received.
     */
    private lateinit var server: StandInServer
    /**
     * Holds the JSON the server answers from. A test that changes it does so before open, so the
     * page loads the changed data.
     */
    private lateinit var data: JsonObject

    @Before
    fun setUp() {
        // The block runs with the served JSON as its receiver, so `this` keeps that object for
        // tests to change.
        server = AppRun.serve { data = this }
        // The app's start: the splash saves the store's config and opens home
        val splash = Robolectric.buildActivity(SplashActivityKt::class.java).setup().get()
        // Blocks until the splash has started another activity, so its start work is done before
        // any test opens a page.
        AppRun.waitFor { shadowOf(splash).nextStartedActivity != null }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The product page as a product card (productID) or a reward (product_handle) opens it. */
    private fun open(productId: String, extra: String = "productID"): ProductDetailsActivity {
        // The extra names the key the id goes under, so the same string is read either as a
        // product id or as a handle. toolbarTitle becomes the page title that the first test
        // checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity::class.java)
            .putExtra(extra, productId).putExtra("toolbarTitle", "Accessories")
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        // Loading is asynchronous, so open returns only once either the content or the error view
        // is visible. Tests then check which one appeared.
        AppRun.waitFor { activity.shown(R.id.svContent) || activity.shown(R.id.tvError) }
        return activity
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * These delegate to the window's root view, so lookups cover the whole page layout.
     */
    private fun ProductDetailsActivity.shown(id: Int) = window.decorView.shown(id)
    private fun ProductDetailsActivity.text(id: Int) = window.decorView.text(id)
    private fun ProductDetailsActivity.find(text: String) = window.decorView.find(text)

    /** The view showing the text, or the one of its parents that a test taps. */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        // Children are searched in index order, depth first, and the first exact match is
        // returned. With duplicate texts, the earliest one in the tree wins. Callers use .parent
        // to reach the row that holds the text.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun tap(activity: ProductDetailsActivity, text: String) {
        // Waits until some view shows the text, then clicks the first one found.
        AppRun.waitFor { activity.find(text) != null }
        activity.find(text)!!.performClick()
        // Advances the main looper by 100 ms so click handlers and posted UI updates run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    /** The share sheet that the page's share button opens. */
    private fun shareSheet(page: ProductDetailsActivity): View {
        page.findViewById<View>(R.id.ivShare).performClick()
        // The sheet is a fragment tagged share whose view exists only after the click has been
        // handled, hence the wait.
        AppRun.waitFor { page.supportFragmentManager.findFragmentByTag("share")?.view != null }
        return page.supportFragmentManager.findFragmentByTag("share")!!.requireView()
    }

    @Test
    fun theProductShowsAndItsChosenOptionsPickTheVariantAddedToTheCart() {
        val page = open("7011")
        assertEquals("Accessories", page.title)
        assertEquals("Silk Pillowcase", page.text(R.id.tvProductName))
        assertEquals("$35.00", page.text(R.id.tvSellingPrice))
        assertEquals("$45.00", page.text(R.id.tvRetailPrice))
        // Product 7011 has a $35.00 selling price, a $45.00 retail price, two images and these
        // detail lines, each checked to be on screen.
        assertEquals(2, page.findViewById<ViewGroup>(R.id.llProductImages).childCount)
        for (line in listOf("Material", "Care", "Vendor", "Silk Haven", "2 or more for $32.5", "Same-day delivery")) {
            assertTrue(line, page.find(line)?.isShown == true)
        }

        // Choosing King switches the variant, and the shown price becomes $42.00.
        tap(page, "King")
        assertEquals("$42.00", page.text(R.id.tvSellingPrice))
        // King with Black is an out-of-stock variant, so the add button is disabled and
        // relabelled.
        tap(page, "Black")
        assertFalse(page.findViewById<View>(R.id.btnAddToCart).isEnabled)
        assertEquals("Out of stock", page.text(R.id.btnAddToCart))
        // Standard with Black picks an in-stock variant. The plus then raises the quantity from 1
        // to 2 before adding.
        tap(page, "Standard")
        page.findViewById<View>(R.id.ivPlus).performClick()
        page.findViewById<View>(R.id.btnAddToCart).performClick()

        val cart = LocalDatabase(page).use { ProductStore.getCartProducts(it, "7011") }
        // The cart row for product 7011 holds the chosen variant's id 8019 with quantity 2.
        assertEquals(listOf("8019" to 2), cart.map { it.optionString to it.quantity })
    }

    @Test
    fun aProductIsFoundByItsHandleAndAnUnknownOneShowsTheServersMessage() {
        // Under product_handle, the page finds the product by its handle silk-pillowcase.
        assertEquals("Silk Pillowcase", open("silk-pillowcase", "product_handle").text(R.id.tvProductName))

        val page = open("9999")
        // Product 9999 is unknown to the server, so only the error view shows, with the server's
        // message.
        assertEquals("Product not found", page.text(R.id.tvError))
        assertFalse(page.shown(R.id.svContent))
    }

    @Test
    fun questionsExpandTakeVotesAndAskedOnesAreListed() {
        val page = open("7011")
        val question = "Q: Is it real mulberry silk?"
        val answer = "A: Yes, 22 momme mulberry silk."
        // The answers list sits in the question row, one level above the layout that holds the
        // question text.
        fun answers() = (page.find(question)!!.parent.parent as View).findViewById<View>(R.id.answersRecyclerView)
        AppRun.waitFor { page.find(question) != null }
        // Answers start collapsed. Clicking the layout around the question text expands them.
        assertFalse(answers().isShown)
        (page.find(question)!!.parent as View).performClick()
        AppRun.waitFor { page.find(answer)?.isShown == true }
        assertTrue(answers().isShown)

        val row = page.find(answer)!!.parent as View
        row.findViewById<View>(R.id.upVoteButton).performClick()
        // The count reaches 5 only after the vote completes, so the row is found again inside the
        // wait.
        AppRun.waitFor { page.find(answer)?.let { (it.parent as View).text(R.id.upVotesText) } == "5" }
        assertEquals("5", (page.find(answer)!!.parent as View).text(R.id.upVotesText))

        page.findViewById<EditText>(R.id.etQuestion).setText("Is it machine washable?")
        page.findViewById<View>(R.id.btnAskQuestion).performClick()
        AppRun.waitFor { page.find("Q: Is it machine washable?") != null }
        // A question sent while online is listed with the Q: prefix, and the input is cleared.
        assertEquals("", page.text(R.id.etQuestion))

        AppRun.goOffline()
        page.findViewById<EditText>(R.id.etQuestion).setText("Is there a queen size?")
        page.findViewById<View>(R.id.btnAskQuestion).performClick()
        // Checked with no wait: offline, the message appears in the questions area as soon as the
        // ask button is clicked.
        assertEquals("No Internet Connection", page.text(R.id.tvQuestionsMessage))
    }

    @Test
    fun shareHandsTheChooserOneOrAllImagesAndCopiesTheDescription() {
        val page = open("7011")
        val sheet = shareSheet(page)
        fun share(): Intent {
            AppRun.waitFor { !(ShadowDialog.getLatestDialog()?.isShowing ?: false) }
            sheet.findViewById<View>(R.id.btnShare).performClick()
            // Waits until no dialog is showing, taps share, and returns the intent wrapped inside
            // the chooser that the page started.
            return shadowOf(page).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }

        val single = share()
        assertEquals(Intent.ACTION_SEND, single.action)
        // By default one image is shared as a single stream.
        assertTrue(single.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)

        val again = shareSheet(page)
        // rbMultiple shares every image and the description box copies the text. Product 7011's
        // two images give two streams.
        again.findViewById<View>(R.id.rbMultiple).performClick()
        again.findViewById<View>(R.id.cbProductDescription).performClick()
        AppRun.waitFor { !(ShadowDialog.getLatestDialog()?.isShowing ?: false) }
        again.findViewById<View>(R.id.btnShare).performClick()
        val multiple = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multiple.action)
        assertEquals(2, multiple.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The description reaches the clipboard as this exact text, leading line breaks included.
        assertEquals("\n \nSilk Pillowcase by Silk Haven, made for healthy locs.", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun sharingWithThePriceBoxCheckedAndNoPriceShowsTheAlert() {
        val page = open("7011")
        val sheet = shareSheet(page)
        AppRun.waitFor { !(ShadowDialog.getLatestDialog()?.isShowing ?: false) }
        sheet.findViewById<View>(R.id.cbChangeSellingPrice).performClick()
        // Checking the price box without a price stops the share: no chooser starts, and an alert
        // asks for the price.
        sheet.findViewById<View>(R.id.btnShare).performClick()

        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals("please enter the share price", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // A price that is not a number is no price either
        sheet.findViewById<EditText>(R.id.tiChangePrice).setText(".")
        sheet.findViewById<View>(R.id.btnShare).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun aShareWhoseImagesCannotBeLoadedClosesItsLoader() {
        // Every image request answers 404 before the page opens, so the sheet cannot load any
        // image.
        server.answer("/images/", 404)
        val page = open("7011")
        val sheet = shareSheet(page)
        AppRun.waitFor { !(ShadowDialog.getLatestDialog()?.isShowing ?: false) }
        sheet.findViewById<View>(R.id.rbMultiple).performClick()
        // Choosing all images starts loading them. Even when every load fails, the loading dialog
        // must close.
        AppRun.waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun detailAndAnswerRowsReusedForAnotherRowShowOnlyItsOwn() {
        // The flag is set before open so the page reads it while binding. With it, the vendor
        // value is underlined.
        AppConfig.enableVendorRedirection = true
        // Adds a second answer with only an id and a body to the first question.
        data.getAsJsonArray("questions")[0].asJsonObject.getAsJsonArray("answers")
            .add(JsonParser.parseString("""{"id": 603, "body": "Ask our team."}"""))
        val page = open("7011")
        val details = page.findViewById<RecyclerView>(R.id.rvExtraDetails)
        val vendor = details.findViewHolderForAdapterPosition(0)!!
        val value = vendor.itemView.findViewById<TextView>(R.id.desc_value)
        assertTrue(value.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        // Rebinding the vendor row's holder to position 1 must undo the vendor styling: Envelope
        // loses the underline and takes the primary text colour.
        details.adapter!!.bindViewHolder(vendor, 1)
        assertEquals("Envelope", value.text.toString())
        assertEquals(0, value.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
        assertEquals(page.getColor(R.color.text_primary), value.currentTextColor)

        val question = "Q: Is it real mulberry silk?"
        AppRun.waitFor { page.find(question) != null }
        (page.find(question)!!.parent as View).performClick()
        AppRun.waitFor { page.find("A: Ask our team.") != null }
        val answers = (page.find(question)!!.parent.parent as View).findViewById<RecyclerView>(R.id.answersRecyclerView)
        val jemms = answers.findViewHolderForAdapterPosition(0)!!
        // The first answer's holder is rebound to the body-only answer, which must hide the name
        // and vote views.
        answers.adapter!!.bindViewHolder(jemms, 1)
        assertEquals(View.GONE, jemms.itemView.findViewById<View>(R.id.answererNameText).visibility)
        assertEquals(View.GONE, jemms.itemView.findViewById<View>(R.id.upVotesContainer).visibility)
    }

    @Test
    fun theZipcodeCheckAcceptsListedZipcodesAndRefusesOthers() {
        val page = open("7011")
        val field = page.findViewById<EditText>(R.id.zipTextEditView)
        page.findViewById<View>(R.id.btnValidator).performClick()
        assertEquals("Please enter a zipcode", ShadowToast.getTextOfLatestToast())
        // An empty field gives a toast and sends no request, so the server has counted zero calls.
        assertEquals(0, server.calls("/zipcode_validator"))

        field.setText("10001")
        page.findViewById<View>(R.id.btnValidator).performClick()
        AppRun.waitFor { page.shown(R.id.deliveryStatus) }
        assertEquals("Delivery available to 10001", page.text(R.id.deliveryStatus))
        assertEquals("Remove", page.text(R.id.btnValidator))
        // An accepted code shows the status, turns the button into Remove, and disables the field.
        assertFalse(field.isEnabled)

        page.findViewById<View>(R.id.btnValidator).performClick()
        field.setText("99999")
        page.findViewById<View>(R.id.btnValidator).performClick()
        AppRun.waitFor { page.shown(R.id.deliveryStatus) }
        assertEquals("Sorry, we do not deliver to 99999 yet", page.text(R.id.deliveryStatus))
        // A refused code shows the refusal, and the button offers Recheck.
        assertEquals("Recheck", page.text(R.id.btnValidator))

        // A refused check shows the server's message
        server.answer("/zipcode_validator", 500)
        field.setText("10002")
        page.findViewById<View>(R.id.btnValidator).performClick()
        // The 500 answer still ends in a visible status, holding the server's text.
        AppRun.waitFor { page.shown(R.id.deliveryStatus) }
        assertTrue(page.shown(R.id.deliveryStatus))
        assertEquals("Refused", page.text(R.id.deliveryStatus))

        AppRun.goOffline()
        page.findViewById<View>(R.id.btnValidator).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Offline, the click shows a dialog without a request. The count stays at 3, one each for
        // 10001, 99999 and 10002.
        assertEquals(3, server.calls("/zipcode_validator"))
    }

    @Test
    fun buyNowOpensTheCheckoutOfTheChosenVariant() {
        val page = open("7011")
        tap(page, "King")
        page.findViewById<View>(R.id.buy_now_text).performClick()
        AppRun.waitFor { shadowOf(page).peekNextStartedActivity() != null }

        val checkout = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        // With King chosen, buy now opens the server's cart path for variant 8039 with quantity 1,
        // written as 8039:1.
        assertEquals(server.baseUrl() + "cart/8039:1", checkout.dataString)

        // A refused checkout shows the server's message
        server.answer("/v1/one-click-checkout", 500)
        // Reset so the wait below sees only the toast from this click.
        ShadowToast.reset()
        page.findViewById<View>(R.id.buy_now_text).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Refused", ShadowToast.getTextOfLatestToast())
    }
}
