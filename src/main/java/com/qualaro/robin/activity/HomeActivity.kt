package com.qualaro.robin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.services.AppServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.locdbyjemm.R

/**
 * The home screen: the bottom navigation and the container where the home page sits.
 */
class HomeActivity : AppCompatActivity() {

    companion object {
        lateinit var bottomNavigationView: BottomNavigationView
        var instance: HomeActivity? = null
        var isTabBackStackEnabled = false
        var currentBottomTabPage = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        instance = this
        bottomNavigationView = findViewById(R.id.bottomNavigation)
        currentBottomTabPage = "home"
        AppServices.start(this)
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            currentBottomTabPage = item.title.toString().lowercase()
            true
        }
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }
}
