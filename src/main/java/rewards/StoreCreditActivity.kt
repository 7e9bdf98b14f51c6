/*
 * Opens the store credit screen only for a signed-in user; with no user, it starts the sign-in
 * activity and finishes before any fragment is added.
 */
package rewards

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualaro.model.User
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt

/**
 * The signed-in customer's store credits (StoreCreditFragment); without one, the sign-in screen.
 */
class StoreCreditActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (User.getCurrentUser() == null) {
            startActivity(Intent(this, LoginActivityKt::class.java))
            return finish()
        }
        // After recreation, the fragment manager restores the fragment already added, so a second
        // one is never stacked on it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, StoreCreditFragment()).commit()
        }
    }
}
