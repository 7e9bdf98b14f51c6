/*
 * Tests the store credit screen opened from the signed-in home's navigation. They cover the credit
 * totals, the active discount code with its copy and cancel actions, the history list, and the
 * no-internet dialog shown when the device is offline. Both tests sign in through SignedIn.home()
 * first and wait on the main looper for the screen's asynchronous loading.
 */
package rewards

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testing.AppRun
import testing.SignedIn

@RunWith(RobolectricTestRunner::class)
class StoreCreditActivityTest {

    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun StoreCreditActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theCustomersCreditsShowAndACancelledCodeTurnsBackIntoCredits() {
        server = AppRun.serve()
        val credits = SignedIn.open(SignedIn.home(), "store_credit", StoreCreditActivity::class.java)
        // codes_text appears only once an active code is shown, so waiting for it waits for the
        // credit data.
        AppRun.waitFor { credits.findViewById<TextView>(R.id.codes_text) != null }

        // The current credit of 250 is the 350 earned minus the 100 spent on the code.
        assertEquals(listOf("$250.00", "$350.00", "$100.00"),
            listOf(R.id.currentCreditTextview, R.id.earnedCreditTextview, R.id.spentCreditTextview).map { credits.text(it) })
        assertEquals("LOCD-100", credits.text(R.id.codes_text))
        assertEquals("$100.00", credits.text(R.id.amountText))
        assertEquals("Discount code LOCD-100", credits.text(R.id.comment))
        // The code's history row shows its amount as a negative credit.
        assertEquals("-$100.00", credits.text(R.id.creditText))
        // At the default screen size every history row is laid out in the scrolling content
        val history = credits.findViewById<RecyclerView>(R.id.creditHistoryList)
        assertEquals(listOf("Discount code LOCD-100", "Order #1001", "Welcome credit"),
            (0 until history.childCount).map { history.getChildAt(it).findViewById<TextView>(R.id.comment).text.toString() })

        credits.findViewById<TextView>(R.id.copyDiscountCodeTextview).performClick()
        val clipboard = credits.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the bare code on the system clipboard.
        assertEquals("LOCD-100", clipboard.primaryClip!!.getItemAt(0).text)

        credits.findViewById<TextView>(R.id.cancelDiscountCodeTextview).performClick()
        // Cancelling returns the 100: current credit becomes 250 + 100 = 350 and spent drops to 0,
        // both after an asynchronous update.
        AppRun.waitFor { credits.text(R.id.currentCreditTextview) == "$350.00" }
        assertEquals("$0.00", credits.text(R.id.spentCreditTextview))
        assertEquals("Discount code LOCD-100 cancelled", credits.text(R.id.comment))
        // Once cancelled, the code's view is gone from the layout.
        assertEquals(null, credits.findViewById<TextView>(R.id.codes_text))
    }

    @Test
    fun offlineTheNoInternetDialogShows() {
        server = AppRun.serve()
        val home = SignedIn.home()
        // Going offline after sign-in means only the store credit screen's own loading sees no
        // network.
        AppRun.goOffline()
        SignedIn.open(home, "store_credit", StoreCreditActivity::class.java)
        AppRun.waitFor { ShadowDialog.getLatestDialog() != null }

        assertEquals(home.getString(R.string.no_internet),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.noInternetTitle).text.toString())
    }
}
