/*
 * Puts ZenbefenReplayLiveVideoFragment in the content area and titles the screen with the
 * AppConstants.SALE_NAME extra; a missing extra leaves the title null.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment

/**
 * The replay video screen, titled with its sale's name: the player of the video that
 * ZenbefenReplayLiveVideoFragment.videoId names.
 */
class ZenbefenReplayLiveVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(AppConstants.SALE_NAME)
        // After recreation the fragment manager restores the fragment, so one is added only on a
        // first start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ZenbefenReplayLiveVideoFragment()).commit()
        }
    }
}
