/*
 * Shows AppConfig's geo locations in a vertical RecyclerView once the screen is created.
 */
package geo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.model.AppConfig

/**
 * The stores and markets of the store's config; choosing one runs the app on it.
 */
class StoreSwitcherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_switcher)
        findViewById<RecyclerView>(R.id.rvStores).apply {
            layoutManager = LinearLayoutManager(context)
            // toList hands the adapter a new list, so later additions to or removals from
            // AppConfig.geoLocations don't show until the screen is made again; inside apply,
            // this@StoreSwitcherActivity is needed because this is the RecyclerView.
            adapter = GeoLocationAdapter(this@StoreSwitcherActivity).apply { locations = AppConfig.geoLocations.toList() }
        }
    }
}
