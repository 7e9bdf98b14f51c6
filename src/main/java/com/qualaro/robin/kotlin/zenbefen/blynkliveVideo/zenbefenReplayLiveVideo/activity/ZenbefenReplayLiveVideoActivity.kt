package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualaro.model.AppConstants

/**
 * The replay video screen, titled with its sale's name.
 */
class ZenbefenReplayLiveVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(AppConstants.SALE_NAME)
    }
}
