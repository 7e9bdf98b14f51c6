/*
 * Opens the About us screen from the home activity through SignedIn.open and reads its
 * RecyclerView, each row of which draws one part of the about_us settings. The first test checks
 * the two parts served by default: a story with html, and a help part with its own nested list of
 * options. It also checks that tapping an option starts the screen that option points at. The
 * second test appends a third part through the serve callback. It then rebinds rows to other
 * positions to check that a reused row shows or hides its title, list and text to suit its new
 * part.
 */
package aboutus

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rewards.RewardsActivity
import com.google.gson.JsonParser
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.AppRun
import testing.AppRun.config
import testing.SignedIn

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun theStoresAboutUsShowsAndAnOptionOpensWhatItPointsAt() {
        server = AppRun.serve()
        val aboutUs = SignedIn.open(AppRun.home(), "about_us", AboutUsActivity::class.java)
        // The list is taken to be the first child of android.R.id.content, the screen's root
        // content view.
        val list = aboutUs.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        AppRun.waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val story = list.findViewHolderForAdapterPosition(0)!!.itemView
        val help = list.findViewHolderForAdapterPosition(1)!!.itemView
        val options = help.findViewById<RecyclerView>(R.id.rvAboutDatas)
        // The options list fills after its parent row is bound, so it is waited on separately, up
        // to its third row.
        AppRun.waitFor { options.findViewHolderForAdapterPosition(2) != null }

        assertEquals(listOf("Our story", "Help"), listOf(story, help).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        // The story's html goes into the WebView through loadDataWithBaseURL, which the shadow
        // records for reading here.
        assertTrue(shadowOf(story.findViewById<WebView>(R.id.tvHtmlContent)).lastLoadDataWithBaseURL.data.contains("natural care for locs"))
        assertEquals(listOf("Our rewards", "Shipping and returns", "Best sellers"),
            (0..2).map { options.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CustomTextView>(R.id.tvDataTitle).text.toString() })

        // Tapping the first option, Our rewards, must start RewardsActivity.
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvDataTitle).performClick()
        assertEquals(RewardsActivity::class.java.name, shadowOf(aboutUs).nextStartedActivity.component?.className)
    }

    @Test
    fun aRowReusedForAnotherPartShowsOnlyThatPartsTitleListAndText() {
        // The callback edits the served config before the server starts: a note part with its
        // title switched off and html content is appended to about_us, becoming the list's third
        // row.
        server = AppRun.serve {
            config("appConfig").getAsJsonObject("addonConfigJson").getAsJsonArray("about_us").add(JsonParser.parseString(
                """{"name": "note", "type": "html", "show": true, "title": {"showTitle": false}, "config": {"content": "<p>Made to order</p>"}}"""))
        }
        val aboutUs = SignedIn.open(AppRun.home(), "about_us", AboutUsActivity::class.java)
        val list = aboutUs.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        AppRun.waitFor { list.findViewHolderForAdapterPosition(2) != null }
        fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
        val (story, help, note) = (0..2).map { list.findViewHolderForAdapterPosition(it)!! }

        // The note has no title, the story no list, the help no text
        list.adapter!!.bindViewHolder(note, 0)
        // The note's row, now bound to the story at position 0, must show a title again.
        assertTrue(note.itemView.shown(R.id.tvTitle))
        // The help's row bound to the story loses its options list, and the story's row bound to
        // the help at position 1 loses its html.
        list.adapter!!.bindViewHolder(help, 0)
        assertFalse(help.itemView.shown(R.id.rvAboutDatas))
        list.adapter!!.bindViewHolder(story, 1)
        assertFalse(story.itemView.shown(R.id.tvHtmlContent))
    }
}
