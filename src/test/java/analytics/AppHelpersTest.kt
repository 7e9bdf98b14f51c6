/*
 * Checks two AppHelpers calls against the Robolectric application. restartApp must start the
 * splash activity. showNotifications must post only the items marked for Android, each with a tap
 * intent that reopens the splash carrying the item's name, type and value.
 */
package analytics

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.qualaro.robin.kotlin.data.model.response.NotificationItem
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun restartAppRelaunchesTheSplash() {
        AppHelpers.restartApp(app)

        assertEquals(SplashActivityKt::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun notificationTapOpensTheSplashWithItsTarget() {
        // Two items go in and only the first has isAndroid set, so exactly one notification is
        // expected.
        AppHelpers.showNotifications(app, NotificationResponse(listOf(
            NotificationItem("Summer sale", "Up to 30% off", isAndroid = true, type = "collection", value = "summer-sale"),
            NotificationItem("iOS only", "Not shown", isAndroid = false, type = "collection", value = "summer-sale")
        )))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // savedIntent is the intent the shadow kept when the PendingIntent was made, so its extras
        // can be read without firing it.
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(SplashActivityKt::class.java.name, tap.component?.className)
        assertEquals("Summer sale", tap.getStringExtra("name"))
        assertEquals("collection", tap.getStringExtra("type"))
        assertEquals("summer-sale", tap.getStringExtra("value"))
    }
}
