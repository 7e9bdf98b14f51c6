/*
 * Opens the rewards screen for a signed-in customer and drives its two tabs, Redeem and Earn, each
 * a list inside a ViewPager2 page. openRewards lets a test edit the served JSON before the server
 * starts, then waits until the Redeem tab's third row is bound. The tests cover redeeming with
 * enough points, a failed redeem from a 500 answer, and the jump to Earn when points are short.
 * They also open the panel of an earn rule without points and read each reward type's redeem
 * message.
 */
package app.rewards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.locdbyjemm.R
import com.qualaro.model.User
import com.qualaro.robin.activity.ProductDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testing.AppRun
import testing.SignedIn

@RunWith(RobolectricTestRunner::class)
class RewardsActivityTest {

    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun openRewards(change: JsonObject.() -> Unit = {}): RewardsActivity {
        // The change runs on the served JSON before any request, so the screen loads the edited
        // data.
        server = AppRun.serve(change)
        val rewards = SignedIn.open(SignedIn.home(), "rewards", RewardsActivity::class.java)
        AppRun.waitFor { rewards.row(0, 2) != null }
        return rewards
    }

    // A row of the Redeem (0) or Earn (1) tab
    private fun RewardsActivity.row(page: Int, position: Int): View? {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, and each page's
        // item view is itself a RecyclerView of rows.
        val pages = findViewById<ViewPager2>(R.id.rewardPager).getChildAt(0) as RecyclerView
        // Returns null while the page or row is not yet bound, which is what waitFor polls for.
        val list = pages.findViewHolderForAdapterPosition(page)?.itemView as RecyclerView?
        return list?.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun enoughPointsRedeemARewardForACodeAndThePointsFall() {
        val rewards = openRewards()
        val fiveOff = rewards.row(0, 0)!!
        // Worked example: with 250 points, a 100-point reward leaves 150 after redeeming.
        assertEquals("Your points: 250", rewards.findViewById<TextView>(R.id.tvRewardPoints).text.toString())
        assertEquals("Redeem for 100 points", fiveOff.text(R.id.tvRewardDiscountCode))

        // Redeem first opens a confirm panel, and approving that panel sends the request.
        fiveOff.findViewById<View>(R.id.btnReward).performClick()
        assertEquals(View.VISIBLE, fiveOff.findViewById<View>(R.id.rlRedeemLayout).visibility)
        fiveOff.findViewById<View>(R.id.imgApproveButton).performClick()

        // On success the button reads Copy and the row shows a code starting REWARD-; the new
        // balance is also stored on the current User.
        AppRun.waitFor { rewards.row(0, 0)!!.text(R.id.btnReward) == "Copy" }
        assertTrue(rewards.row(0, 0)!!.text(R.id.tvRewardDiscountCode).startsWith("REWARD-"))
        assertEquals("Your points: 150", rewards.findViewById<TextView>(R.id.tvRewardPoints).text.toString())
        assertEquals(150f, User.getCurrentUser().currentRewardPoints)
    }

    @Test
    fun aFailedRedeemOffersApproveAgain() {
        val rewards = openRewards()
        // Registered after the screen has loaded, so only the redeem request gets status 500.
        server!!.answer("/api/v1/rewards/redeem", 500)
        rewards.row(0, 0)!!.findViewById<View>(R.id.btnReward).performClick()
        rewards.row(0, 0)!!.findViewById<View>(R.id.imgApproveButton).performClick()

        // The loader going away marks the end of the failed request; approve stays visible and the
        // button still reads Redeem, so the customer can try again.
        AppRun.waitFor { rewards.row(0, 0)!!.findViewById<View>(R.id.redeemLoader).visibility == View.GONE }
        assertEquals(View.VISIBLE, rewards.row(0, 0)!!.findViewById<View>(R.id.imgApproveButton).visibility)
        assertEquals("Redeem", rewards.row(0, 0)!!.text(R.id.btnReward))
    }

    @Test
    fun tooFewPointsEarnMoreInTheEarnTabWhereAProductLinkOpensTheProduct() {
        val rewards = openRewards()
        val freeShipping = rewards.row(0, 2)!!
        // This reward costs 400 points: 250 are held, which is 150 short.
        assertEquals("Earn 150 more points", freeShipping.text(R.id.tvRewardDiscountCode))

        // With too few points, the button moves the pager to the Earn tab.
        freeShipping.findViewById<View>(R.id.btnReward).performClick()
        AppRun.waitFor { rewards.row(1, 1) != null }
        assertEquals(1, rewards.findViewById<ViewPager2>(R.id.rewardPager).currentItem)
        // The first earn rule shows the done mark; the second links to a product and opens its
        // page by handle.
        assertEquals(View.VISIBLE, rewards.row(1, 0)!!.findViewById<View>(R.id.ivDoneImage).visibility)

        rewards.row(1, 1)!!.performClick()
        val product = shadowOf(rewards).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, product.component?.className)
        assertEquals("argan-loc-oil", product.getStringExtra("product_handle"))
    }

    @Test
    fun aBirthdayRewardWithoutPointsStillOpensItsPanel() {
        // Removes points from the third earn rule to show that its row still opens a dialog.
        val rewards = openRewards { getAsJsonArray("earn_rules")[2].asJsonObject.remove("points") }
        rewards.findViewById<ViewPager2>(R.id.rewardPager).currentItem = 1
        AppRun.waitFor { rewards.row(1, 2) != null }
        rewards.row(1, 2)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theRedeemPanelSaysWhatEachTypeOfRewardGives() {
        val rewards = openRewards {
            // Adds one entry to the history under key 1 of store_credits before serving.
            getAsJsonObject("store_credits").getAsJsonObject("1").getAsJsonArray("history")
                .add(JsonParser.parseString("""{"comment": "Gift", "credit": 500, "date": "2026-02-01"}"""))
        }
        // Opens the panel of each of the first three Redeem rows and reads its message.
        val panels = (0..2).map { position ->
            rewards.row(0, position)!!.apply { findViewById<View>(R.id.btnReward).performClick() }.text(R.id.tvRedeemMsg)
        }

        // Fixed-amount, percentage and free-shipping rewards each word their offer differently.
        assertEquals(listOf("Get $5 off for 100 points?", "Get 15% off for 200 points?", "Get free shipping on your next order?"), panels)
    }
}
