// Stand-in for a push messaging service (none can be had here): it hands the app this install's
// device token, made once and kept, as a push service's token callback would. No message is ever
// delivered.
package push

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object PushService {

    fun getToken(context: Context, onToken: (String) -> Unit) {
        val prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
        Handler(Looper.getMainLooper()).post { onToken(token) }
    }
}
