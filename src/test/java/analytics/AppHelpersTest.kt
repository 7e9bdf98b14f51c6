package analytics

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.qualaro.robin.kotlin.data.model.response.NotificationItem2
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
        val target = NotificationItem2.Target("Sale", "collection", "summer-sale")
        AppHelpers.showNotifications(app, NotificationResponse(listOf(
            NotificationItem2("Summer sale", "Up to 30% off", isAndroid = true, data = target),
            NotificationItem2("iOS only", "Not shown", isAndroid = false, data = target)
        )))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(SplashActivityKt::class.java.name, tap.component?.className)
        assertEquals("Sale", tap.getStringExtra("name"))
        assertEquals("collection", tap.getStringExtra("type"))
        assertEquals("summer-sale", tap.getStringExtra("value"))
    }
}
