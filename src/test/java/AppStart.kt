/*
 * Runs the app under Robolectric from its launcher activity to the home screen, against the server
 * from AppRun.serve, and stops that server even when a step fails. At each screen, show prints the
 * activity's title and every visible non-blank text. It then renders the decor view into a PNG
 * under target/screenshots, named after the activity class; NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.AppRun
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start: the stand-in server, then the launcher under Robolectric, followed to the
 * screen it opens; prints each screen's texts and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = AppRun.serve()
        try {
            val splash = Robolectric.buildActivity(SplashActivityKt::class.java).setup().get()
            // Blocks until the splash has asked to start its next activity, so show sees the
            // splash in its final state.
            AppRun.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
            show(splash)
            val home = AppRun.next(splash, HomeActivity::class.java)
            // The screen's content loads from the server
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
            show(home)
        } finally {
            server.stop()
        }
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        println("== $name: ${activity.title}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps Bitmap.createBitmap from rejecting a zero width or height when
        // the window was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        // Creates target/screenshots before the first write; mkdirs leaves an existing directory
        // alone.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }

    /**
     * Walks the view tree depth first: a view that is not VISIBLE hides its whole subtree,
     * TextView is checked before ViewGroup, and blank texts are dropped, so the list keeps screen
     * order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
