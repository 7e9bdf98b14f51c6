/*
 * Shows the store's about-us addons as a vertical list. The "about_us" array of the addon config
 * is parsed into Addon objects and handed to AboutUsAdapter, along with this activity.
 */
package aboutus

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import entities.Addon

/**
 * The store's about-us page: the "about_us" addons of the store's config.
 */
class AboutUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.about_us_title)
        // A missing "about_us" array is parsed as "[]", so the page then shows an empty list
        // instead of failing.
        val addons = Gson().fromJson(AppConfig.addonConfigJson.optJSONArray("about_us")?.toString() ?: "[]", Array<Addon>::class.java)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AboutUsActivity)
            adapter = AboutUsAdapter(this@AboutUsActivity, addons.toList(), this@AboutUsActivity)
        })
    }
}
