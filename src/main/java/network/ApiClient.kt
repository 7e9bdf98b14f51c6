/*
 * Sends a JSON POST through one shared OkHttpClient and reports the outcome on the main thread
 * through a Handler. Headers are copied from a JSON object, and the body is read whole on OkHttp's
 * background thread. The callback then gets either onSuccess with the parsed object or onFailure
 * with an error string.
 */
package network

import android.os.Handler
import android.os.Looper
import callback.Callback
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Plain JSON requests to the app's server, for calls made outside the Retrofit APIs.
 */
object ApiClient {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posts the body's JSON text with the given headers, which name its content type. The
     * callback runs on the main thread with the response's JSON object, or with the error text
     * when the request fails, the status is not a success (the answer's message when it has one)
     * or the response is not a JSON object.
     */
    @JvmStatic
    fun post(url: String, headers: JSONObject, body: JSONObject, callback: Callback<JSONObject>) {
        val builder = Request.Builder()
            .url(url)
            .post(RequestBody.create(null, body.toString()))
        val names = headers.keys()
        while (names.hasNext()) {
            val name = names.next()
            // header() replaces any earlier value of the same name, so each name is sent once.
            builder.header(name, headers.getString(name))
        }
        client.newCall(builder.build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(e.message ?: e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read in full before leaving the background thread, and use closes
                // the response even if reading throws.
                val text = response.use { it.peekBody(Long.MAX_VALUE).string() }
                val successful = response.isSuccessful
                mainHandler.post {
                    if (!successful) {
                        // On an error status, a JSON body's non-empty message is reported, so
                        // {"message":"Invalid"} gives Invalid; an empty message or a body that is
                        // not JSON reports the raw text.
                        callback.onFailure(try { JSONObject(text).optString("message").ifEmpty { text } } catch (e: JSONException) { text })
                        return@post
                    }
                    // A success whose body is not a JSON object, such as an empty body or an
                    // array, is reported through onFailure with that text.
                    val json = try {
                        JSONObject(text)
                    } catch (e: JSONException) {
                        callback.onFailure(text)
                        return@post
                    }
                    callback.onSuccess(json)
                }
            }
        })
    }
}
