/*
 * Shows one configured page: getPage looks up the page named by the page_handle extra, its title
 * becomes the screen's title, and a HomeFragment fills the container. The fragment is added only
 * on first creation, so a recreated activity keeps the one restored by the fragment manager.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.locdbyjemm.R
import com.qualaro.model.Page
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment
import helpers.PageHelper

/**
 * A page of the store's config other than home, by its "page_handle", shown with its widgets.
 */
class DynamicActivity : AppCompatActivity() {

    fun getPage(): Page = PageHelper.getPage(intent.getStringExtra("page_handle"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic)
        title = getPage().title
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.dynamicContainer, HomeFragment()).commitNow()
        }
    }
}
