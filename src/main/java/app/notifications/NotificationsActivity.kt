/*
 * Loads the notifications once, in onCreate, through HomeViewModel.sendInAppPush. On success the
 * list gets a NotificationAdapter over a copy of response.data; on error the message view shows
 * the throwable's message. The view model comes from ViewModelProvider with a ViewModelFactory
 * built on this activity.
 */
package app.notifications

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.HomeViewModel
import app.viewmodel.InAppPushNotificationResponse
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import factory.ViewModelFactory

/**
 * The store's in-app notifications; a tap opens what the notification points at.
 */
class NotificationsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        val list = findViewById<RecyclerView>(R.id.rvNotifications)
        val message = findViewById<TextView>(R.id.tvNotificationsMessage)
        list.layoutManager = LinearLayoutManager(this)
        ViewModelProvider(this, ViewModelFactory(this)).get(HomeViewModel::class.java)
            .sendInAppPush(object : InAppPushNotificationResponse {
                override fun onSuccess(response: NotificationResponse) {
                    // The adapter is set only on success, so after an error the list stays empty.
                    list.adapter = NotificationAdapter(ArrayList(response.data), this@NotificationsActivity, this@NotificationsActivity)
                }

                override fun onError(error: Throwable) {
                    // A throwable without a message leaves the text empty.
                    message.text = error.message
                }
            })
    }
}
