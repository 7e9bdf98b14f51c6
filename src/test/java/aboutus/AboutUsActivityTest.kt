package aboutus

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rewards.RewardsActivity
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.AppRun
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
        val list = aboutUs.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        AppRun.waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val story = list.findViewHolderForAdapterPosition(0)!!.itemView
        val help = list.findViewHolderForAdapterPosition(1)!!.itemView
        val options = help.findViewById<RecyclerView>(R.id.rvAboutDatas)
        AppRun.waitFor { options.findViewHolderForAdapterPosition(2) != null }

        assertEquals(listOf("Our story", "Help"), listOf(story, help).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        assertTrue(shadowOf(story.findViewById<WebView>(R.id.tvHtmlContent)).lastLoadDataWithBaseURL.data.contains("natural care for locs"))
        assertEquals(listOf("Our rewards", "Shipping and returns", "Best sellers"),
            (0..2).map { options.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CustomTextView>(R.id.tvDataTitle).text.toString() })

        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvDataTitle).performClick()
        assertEquals(RewardsActivity::class.java.name, shadowOf(aboutUs).nextStartedActivity.component?.className)
    }
}
