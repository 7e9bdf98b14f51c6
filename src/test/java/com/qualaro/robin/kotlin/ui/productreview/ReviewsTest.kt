/*
 * Exercises product reviews from the list through writing, validation, voting and media viewing.
 * reviews() opens a product page as its card would, follows its reviews link and returns the
 * list's ActivityController. This lets a test pause and resume the list around the write form. The
 * helpers act on views by id: row() binds a list row before it is read, fill() and post() drive
 * the form, and attach() feeds a camera photo through the add slot. Results are read from row
 * texts, popup and toast texts, and StandInServer's per-path call counts.
 */
package com.qualaro.robin.kotlin.ui.productreview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.locdbyjemm.R
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewsActivity
import com.qualaro.robin.kotlin.ui.productreview.activity.WriteReviewActivity
import com.qualaro.robin.kotlin.ui.productreview.fragment.ProductReviewFragmentKt
import com.qualaro.robin.kotlin.ui.reviewdetail.activity.ReviewDetailActivity
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.UserPreferences
import server.StandInServer
import testing.AppRun
import testing.AppRun.config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReviewsTest {

    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /** The app's start, a product's page as its card opens it, then the page's reviews link. */
    private fun reviews(signedIn: Boolean = false, change: JsonObject.() -> Unit = {}): ActivityController<ProductReviewsActivity> {
        server = AppRun.serve(change)
        // The saved email and password match the customer just added to the shop, for the app's
        // signed-in path.
        if (signedIn) {
            InMemoryShop.addCustomer("jemm@example.com", "locs-2026", "Jemm", "Rivers")
            UserPreferences.PrefsEditor.save("USER EMAIL", "jemm@example.com")
            UserPreferences.PrefsEditor.save("USER PASSWORD", "locs-2026")
        }
        val home = AppRun.home()
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            Intent(home, ProductDetailsActivity::class.java).putExtra("productID", "7011")).setup().get()
        // The reviews link is tapped only after svContent shows, so it acts on the page as a
        // customer would see it.
        AppRun.waitFor { page.findViewById<View>(R.id.svContent).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.tvReviews).performClick()
        // Robolectric records a started intent without launching it, so the list is built from
        // that intent and receives the same extras.
        val list = Robolectric.buildActivity(ProductReviewsActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        // Waiting for at least one row means every test begins with the first page of reviews
        // loaded.
        AppRun.waitFor { list.get().rows().adapter!!.itemCount > 0 }
        return list
    }

    private fun Activity.rows() = findViewById<RecyclerView>(R.id.rvReviews)

    private fun Activity.row(position: Int): View {
        // RecyclerView binds only the rows near the screen, so each poll scrolls to the position
        // first and ends once its holder exists.
        AppRun.waitFor { rows().scrollToPosition(position); rows().findViewHolderForAdapterPosition(position) != null }
        return rows().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun write(list: Activity): WriteReviewActivity {
        list.findViewById<View>(R.id.btnWriteReview).performClick()
        // The post button appears only once the form's fragment is in place, so this wait guards
        // every later lookup of it.
        return AppRun.next(list, WriteReviewActivity::class.java).also { form ->
            AppRun.waitFor { form.findViewById<View>(R.id.btn_click_me) != null }
        }
    }

    private fun Activity.fill(rating: Float, vararg fields: Pair<Int, String>) {
        // A rating of 0 leaves the bar untouched, so fill(0f, ...) only types text and a later
        // step never clears an earlier rating.
        if (rating > 0) findViewById<RatingBar>(R.id.enthouard).rating = rating
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
    }

    /** Taps post; the message of the popup that shows, or null once the form closes. */
    private fun Activity.post(): String? {
        AppRun.waitFor { findViewById<View>(R.id.btn_click_me).isEnabled }
        // Clearing the recorded dialogs first stops a popup from an earlier post being read as
        // this one's answer. A null result then means no popup appeared and the form finished.
        ShadowDialog.reset()
        findViewById<View>(R.id.btn_click_me).performClick()
        AppRun.waitFor { isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.popup_message)?.text?.toString()
    }

    /** A photo from the camera, through the add slot and the source picker. */
    private fun Activity.attach(width: Int, height: Int) {
        // Both permissions are granted up front so that no permission request interrupts the
        // picker.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val slots = findViewById<RecyclerView>(R.id.productImageRecyclerView)
        // The last adapter position is the add slot, and it is still last after photos are added,
        // so the slot count includes it: two photos give 3.
        AppRun.waitFor { slots.findViewHolderForAdapterPosition(slots.adapter!!.itemCount - 1) != null }
        slots.findViewHolderForAdapterPosition(slots.adapter!!.itemCount - 1)!!.itemView.performClick()
        // The source is chosen by position 0 in the chooser rather than by its label, which the
        // first test translates to prove the point.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The camera intent is answered with a bitmap in the data extra, the shape a thumbnail
        // capture returns.
        val camera = shadowOf(this).nextStartedActivityForResult.intent
        val photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF7A2E54.toInt()) }
        shadowOf(this).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // Idling the main looper lets the form handle the result and update its slots before the
        // caller counts them.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    private fun photoSlots(form: Activity) = form.findViewById<RecyclerView>(R.id.productImageRecyclerView).adapter!!.itemCount

    @Test
    fun aReviewWithTwoPhotosIsSentThenListedFirstAndTheFormCloses() {
        // The photo source is picked by its place, whatever the store's translation of its label
        val controller = reviews { config("translations").addProperty("take_photo", "Prendre une photo") }
        val list = controller.get()
        // Six reviews before posting; the count in the title is what later shows the list has
        // reloaded.
        assertEquals("Reviews (6)", list.title)
        // The list is paused and stopped, as it would be under the form. After restart, start and
        // resume it must show seven reviews.
        controller.pause().stop()
        val form = write(list)
        form.attach(60, 80)
        form.attach(60, 80)
        assertEquals(3, photoSlots(form))
        form.fill(4f, R.id.edtUserName to "Ann Lee", R.id.edtEmail to "ann@example.com",
            R.id.edtTitle to "Soft", R.id.edtCommentText to "My locs love it.")
        // Null means the form finished without a popup, and a thanks toast followed.
        assertNull(form.post())
        assertEquals(form.getString(R.string.thanks_for_review), ShadowToast.getTextOfLatestToast())

        controller.restart().start().resume()
        AppRun.waitFor { list.title == "Reviews (7)" }
        val first = list.row(0)
        assertEquals("Ann Lee", first.text(R.id.tvCustomerName))
        assertEquals("My locs love it.", first.text(R.id.tvContent))
        assertEquals(4f, first.findViewById<RatingBar>(R.id.ratingBar).rating)
        // The two photos show as one image plus a +1 more count.
        assertEquals("+1 more", first.text(R.id.tvImageCount))
        // Uploads to /review-photos/ are polled for on their own, apart from the review row.
        AppRun.waitFor { server!!.calls("/review-photos/") > 0 }
        assertTrue(server!!.calls("/review-photos/") > 0)
    }

    @Test
    fun signedInTheAccountNamesTheReviewAndItsPointsAreAsked() {
        val form = write(reviews(signedIn = true).get())
        // When signed in, the email field is hidden and no name or email is typed, yet the post
        // still succeeds.
        assertFalse(form.findViewById<View>(R.id.layEmail).isShown)
        form.fill(5f, R.id.edtTitle to "Love it", R.id.edtCommentText to "Silky.")
        assertNull(form.post())
        // A signed-in review makes exactly one earn-points call.
        assertEquals(1, server!!.calls("/api/v1/rewards/earn-points"))
    }

    @Test
    fun theFormChecksItsFieldsInOrderAndSendsNothingUntilTheyPass() {
        val form = write(reviews().get())
        // The review call count before any post; the last assert uses it to prove that no failed
        // check sent anything.
        val sent = server!!.calls("/api/v1/product/reviews")
        assertEquals(form.getString(R.string.fields_cant_empty_text), form.post())
        // Each step adds one thing and expects the next check's message. A comment alone fails on
        // rating, a rating on name, a name on email, ann@ on email format, and a valid email on
        // title.
        val steps = listOf(
            { form.fill(0f, R.id.edtCommentText to "Silky.") } to R.string.ratings_cant_empty_text,
            { form.fill(4f) } to R.string.name_for_review,
            { form.fill(4f, R.id.edtUserName to "Ann") } to R.string.email_for_review,
            { form.fill(4f, R.id.edtEmail to "ann@") } to R.string.validemail_for_review,
            { form.fill(4f, R.id.edtEmail to "ann@example.com") } to R.string.title_for_review
        )
        for ((enter, message) in steps) {
            enter()
            assertEquals(form.getString(message), form.post())
        }
        // With the title set, emptying the comment shows that the comment is checked last.
        form.fill(4f, R.id.edtTitle to "Soft", R.id.edtCommentText to "")
        assertEquals(form.getString(R.string.enter_comment_text), form.post())
        assertEquals(sent, server!!.calls("/api/v1/product/reviews"))
    }

    @Test
    fun aRefusedOrOfflineReviewShowsItsErrorAndATooLargePhotoIsRefused() {
        val form = write(reviews().get())
        // A 1024 by 600 photo is refused with the upload alert and adds no slot, leaving only the
        // add slot to count.
        form.attach(1024, 600)
        assertEquals(form.getString(R.string.alert_upload_image),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popup_message).text.toString())
        assertEquals(1, photoSlots(form))

        form.fill(4f, R.id.edtUserName to "Ann", R.id.edtEmail to "ann@example.com", R.id.edtTitle to "Soft", R.id.edtCommentText to "Nice.")
        // With this path answering 500, the popup reads Refused. Offline, the form shows
        // review_error and sends nothing, as the unchanged count shows.
        server!!.answer("/api/v1/product/reviews", 500)
        assertEquals("Refused", form.post())
        val sent = server!!.calls("/api/v1/product/reviews")
        AppRun.goOffline()
        assertEquals(form.getString(R.string.review_error), form.post())
        assertEquals(sent, server!!.calls("/api/v1/product/reviews"))

        // The form closes while its button still shows the failure
        form.supportFragmentManager.beginTransaction().remove(form.supportFragmentManager.fragments.first { it is ProductReviewFragmentKt }).commitNow()
        // Idling two seconds runs whatever the fragment had scheduled after the failure. The test
        // passes only if that work does not throw once the fragment is gone.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
    }

    @Test
    fun theReviewsShowWithTheirDetailsAndTheNextPageOnScroll() {
        val list = reviews().get()
        // The first page holds five reviews; a sixth arrives only after scrolling.
        assertEquals(5, list.rows().adapter!!.itemCount)
        val first = list.row(0)
        assertEquals("Ama K.", first.text(R.id.tvCustomerName))
        assertEquals("2026-03-02", first.text(R.id.tvDate))
        assertEquals(5f, first.findViewById<RatingBar>(R.id.ratingBar).rating)
        assertTrue(first.text(R.id.tvContent).startsWith("I switched from a cotton pillowcase"))
        // View more shows for this long review, and the store's reply appears with its author's
        // name.
        assertTrue(first.shown(R.id.tvViewMore))
        assertEquals("Locd by Jemm", first.text(R.id.comment_customer_name))
        assertTrue(first.shown(R.id.ivVerifiedBuyer))
        assertTrue(first.shown(R.id.rlLayout))
        assertEquals("+1 more", first.text(R.id.tvImageCount))
        assertFalse(list.row(1).shown(R.id.ivVerifiedBuyer))

        // Scrolling far past the end reaches the last row, and the list then loads one more
        // review.
        list.rows().scrollBy(0, 100000)
        AppRun.waitFor { list.rows().adapter!!.itemCount == 6 }
        assertEquals("Jo P.", list.row(5).text(R.id.tvCustomerName))
    }

    @Test
    fun eachVoteTapSendsVoteCancelOrSwapAndTheCountsChange() {
        val list = reviews().get()
        // Tariq's review: 0 up, 0 down
        for ((button, counts) in listOf(
            R.id.up_vote to "1/0", R.id.down_vote to "0/1", R.id.up_vote to "1/0",
            R.id.up_vote to "0/0", R.id.down_vote to "0/1", R.id.down_vote to "0/0"
        )) {
            list.row(2).findViewById<View>(button).performClick()
            // Each tap waits for the counts to change. Up counts, down swaps, up swaps back, up
            // again cancels, down counts, and down again cancels.
            AppRun.waitFor { list.row(2).let { it.text(R.id.up_vote_count) + "/" + it.text(R.id.down_vote_count) } == counts }
            assertEquals(counts, list.row(2).let { it.text(R.id.up_vote_count) + "/" + it.text(R.id.down_vote_count) })
        }
    }

    /**
     * Searches the view tree depth first for the first ViewPager, since the media dialog's pager
     * sits at an unknown depth in its decor view.
     */
    private fun View.pager(): ViewPager? = this as? ViewPager
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).pager() } }

    @Test
    fun moreOpensTheReviewInFullAndItsMediaOpenInTheGallery() {
        val list = reviews().get()
        list.row(0).findViewById<View>(R.id.tvViewMore).performClick()
        val detail = AppRun.next(list, ReviewDetailActivity::class.java)
        // The detail screen lists only the chosen review, with its full text and no View more
        // link.
        AppRun.waitFor { detail.rows().adapter!!.itemCount == 1 }
        assertTrue(detail.row(0).text(R.id.tvContent).endsWith("it washes fine on a gentle cycle."))
        assertFalse(detail.row(0).shown(R.id.tvViewMore))

        list.row(0).findViewById<View>(R.id.ivReviewImage).performClick()
        // Row 0's media open in a dialog pager with two items, matching its +1 more.
        assertEquals(2, ShadowDialog.getLatestDialog().window!!.decorView.pager()!!.adapter!!.count)
        list.row(1).findViewById<View>(R.id.ivReviewImage).performClick()
        // Row 1's media is a video. Its page shows a play overlay, and tapping it opens
        // HTMLActivity with the video's URL and no action bar.
        val video = ShadowDialog.getLatestDialog().window!!.decorView.pager()!!
        AppRun.waitFor { video.childCount > 0 }
        assertTrue(video.getChildAt(0).shown(R.id.play_video))
        video.getChildAt(0).findViewById<View>(R.id.ivReviewImage).performClick()
        val player = AppRun.next(list, HTMLActivity::class.java)
        assertTrue(player.intent.getStringExtra("html")!!.endsWith("/videos/reviews/802.mp4"))
        assertFalse(player.supportActionBar!!.isShowing)
    }
}
