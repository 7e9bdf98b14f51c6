/*
 * Sets up the main screen from PageHelper's config. The home page decides whether the drawer is
 * used and whether the bottom bar shows, the bottomTabs array builds the bar, and the first tab's
 * page, or home, fills the main container. Page tabs swap a new HomeFragment into that container;
 * other tab types go to Navigator. The companion exposes the live instance, the bar and the
 * current tab page's name to other code.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.services.AppServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Page
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment
import helpers.PageHelper
import utils.Navigator

/**
 * The home screen: the home page, the bottom tabs of the store's config and, when the home page
 * enables it, the drawer with the drawer page.
 */
class HomeActivity : AppCompatActivity() {

    companion object {
        /**
         * Set in onCreate; reading it before any HomeActivity has been created throws.
         */
        lateinit var bottomNavigationView: BottomNavigationView
        var instance: HomeActivity? = null
        var isTabBackStackEnabled = false
        /**
         * Lower-cased name of the tab page on show; "home" when the first tab is not a page.
         */
        var currentBottomTabPage = ""
    }

    private lateinit var drawerLayout: DrawerLayout
    /**
     * A placeholder until onCreate loads the configured home page.
     */
    private var homePage = Page("home", null)
    private var drawerPage: Page? = null

    fun getHomePage(): Page = homePage

    fun setHomePage(page: Page) {
        homePage = page
    }

    fun getDrawerPage(): Page? = drawerPage

    fun setDrawerPage(page: Page) {
        drawerPage = page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        instance = this
        bottomNavigationView = findViewById(R.id.bottomNavigation)
        drawerLayout = findViewById(R.id.drawerLayout)
        homePage = PageHelper.getPage("home")
        if (homePage.isDrawerEnabled) {
            drawerPage = PageHelper.getPage("home-drawer")
            setupDrawer()
        } else {
            // A locked-closed drawer cannot be opened by a swipe.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        refreshLayout()
        // The first tab's page, when it is one
        val first = PageHelper.config.optJSONArray("bottomTabs")?.optJSONObject(0)?.takeIf { it.optString("type") == "page" }
        currentBottomTabPage = first?.optString("name")?.lowercase() ?: "home"
        showPage(first?.optString("value") ?: "home")
        AppServices.start(this)
    }

    /**
     * Puts the drawer page in the drawer, opened from the action bar's button.
     */
    fun setupDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer_menu)
        // commitNow attaches the drawer fragment at once; the "drawer" argument marks it as the
        // drawer's copy.
        supportFragmentManager.beginTransaction()
            .replace(R.id.drawerContainer, HomeFragment().apply { arguments = bundleOf("drawer" to true) })
            .commitNow()
    }

    /**
     * Builds the bottom tabs from the config, all enabled. The bar shows when the home page asks
     * for it.
     */
    fun refreshLayout() {
        val tabs = PageHelper.config.optJSONArray("bottomTabs")
        val menu = bottomNavigationView.menu
        menu.clear()
        // Each item's id and order are its index in tabs, which is how the listener finds its tab
        // again; a missing array gives no items.
        for (i in 0 until (tabs?.length() ?: 0)) {
            val tab = tabs!!.getJSONObject(i)
            menu.add(0, i, i, tab.optString("name")).setIcon(tabIcon(tab.optString("type"))).isEnabled = true
        }
        // The bar stays hidden when there are no tabs, even if the home page asks for it.
        bottomNavigationView.visibility = if (homePage.isShowBottomBar && menu.size() > 0) View.VISIBLE else View.GONE
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val tab = tabs!!.getJSONObject(item.itemId)
            if (tab.optString("type") == "page") {
                currentBottomTabPage = item.title.toString().lowercase()
                showPage(tab.optString("value"))
                true
            } else {
                Navigator.navigate(this, this, DynamicObject().apply {
                    name = tab.optString("name")
                    type = tab.optString("type")
                    value = tab.optString("value")
                }, "Bottom Tab")
                // Returning false keeps the bar's selection on the tab that was showing before.
                false
            }
        }
    }

    private fun showPage(handle: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.homeContainer, HomeFragment().apply {
                arguments = bundleOf("page_handle" to handle)
                // Each page fragment gets the app's preview-mode flag.
                hasPreviewMode = AppConstants.HAS_PREVIEW_MODE_ENABLED
            })
            .commitNow()
    }

    /**
     * Icons are chosen by tab type; unknown types get the grid icon.
     */
    private fun tabIcon(type: String) = when (type) {
        "page" -> R.drawable.ic_toolbar_home
        "cart" -> R.drawable.ic_toolbar_cart
        "search", "collection" -> R.drawable.ic_toolbar_search
        "wishlist" -> R.drawable.ic_wishlist_heart
        else -> R.drawable.ic_toolbar_grid
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Cleared only when it still points here, so a newer HomeActivity's reference is not
        // wiped.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
