/*
 * Hosts the reels screen: sets the toolbar title and adds a ReelsFragment into frReels. Because
 * viewModels() binds ReelsViewModel to this activity, ReelsFragment and every ReelPageFragment
 * that call ViewModelProvider(activity) share this one instance.
 */
package com.qualaro.robin.kotlin.ui.reels

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.locdbyjemm.R
import app.databinding.ReelsBinding
import app.reels.ReelsViewModel
import utils.AppUtils

class ReelsActivity : AppCompatActivity() {
    private lateinit var binding: ReelsBinding
    private val viewModel: ReelsViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReelsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.setToolbarTitle(this@ReelsActivity, getString(R.string.title_reels))
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        ft.add(R.id.frReels, ReelsFragment())
        ft.commit()

    }
}
