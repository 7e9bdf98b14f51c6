/*
 * The screen builds its view model and fills a client list from a search that runs on every edit
 * of the query field. A form below the list sends a push. Picking a client fetches that store's
 * info and saves it as the config, then switches the app id in memory and in AppSettings. It then
 * logs and registers the client and restarts the app. Failures from every request are shown in the
 * single status text.
 */
package app.clientlist

import analytics.AppHelpers
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.HomeViewModel
import com.google.android.material.textfield.TextInputEditText
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import com.qualaro.robin.kotlin.data.model.response.ClientInfo
import factory.ViewModelFactory
import helpers.PageHelper
import org.json.JSONObject
import settings.AppSettings

/**
 * The developer's tools: the client stores, searched by name, whose choice runs the app on that
 * store's config, and a test push to the running store's devices.
 */
class DeveloperToolsActivity : AppCompatActivity() {

    /**
     * Both lateinit fields are assigned at the top of onCreate, before any callback can read them.
     */
    private lateinit var viewModel: HomeViewModel
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer_tools)
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(HomeViewModel::class.java)
        status = findViewById(R.id.tvDevStatus)
        val clients = ClientAdapter(this) { openClient(it) }
        findViewById<RecyclerView>(R.id.rvClients).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = clients
        }
        // Each search observes the LiveData handed back for that query, tied to this activity's
        // lifecycle. Every emission replaces the adapter's whole list.
        val search: (String) -> Unit = { query ->
            viewModel.searchClients(query, { result -> result.observe(this) { clients.setItems(it) } }, { status.text = it.message })
        }
        findViewById<TextView>(R.id.etClientSearch).doAfterTextChanged { search(it.toString()) }
        // Runs once at start, so the list is filled before the first edit.
        search("")

        val title = findViewById<TextInputEditText>(R.id.etPushTitle)
        val message = findViewById<TextInputEditText>(R.id.etPushMessage)
        val android = findViewById<CheckBox>(R.id.cbPushAndroid)
        val ios = findViewById<CheckBox>(R.id.cbPushIos)
        findViewById<TextView>(R.id.btnSendPush).setOnClickListener {
            // The view model checks the inputs and both checkbox states first. A request is built
            // only when they pass.
            if (viewModel.validatePushInputs(title, message, android.isChecked, ios.isChecked, this)) {
                // The checkbox states are read again here, after validation, and are sent with the
                // app id that is current at the moment of the click.
                val request = PushNotificationRequest(AppConstants.APP_ID, title.text.toString(), message.text.toString(), android.isChecked, ios.isChecked)
                // Success and failure both just write their message into the status text.
                viewModel.sendPushNotification(request, { status.text = it.message }, { status.text = it.message })
            }
        }
    }

    private fun openClient(client: ClientInfo) {
        // The chosen store's id is passed explicitly, because APP_ID still holds the running store
        // until the success branch switches it.
        viewModel.fetchStoreInfo(client.appid, { body ->
            PageHelper.saveConfig(JSONObject(body.string()), this)
            // Both the in-memory constant and AppSettings get the new id, and this happens before
            // the restart.
            AppConstants.APP_ID = client.appid
            AppSettings.setAppId(client.appid)
            viewModel.logAppDetails(client)
            viewModel.registerIntercomUser(client.platform, client.email)
            // The safe call skips this step when no home instance is held.
            HomeActivity.instance?.finish()
            finish()
            // Called last, once the config and the id are both set.
            AppHelpers.restartApp(this)
        }, { status.text = it.message })
    }
}
