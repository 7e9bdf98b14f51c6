package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment

import analytics.AppHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.PlayerViewDataBinding
import com.locdbyjemm.R

/**
 * The replay player screen.
 */
class ZenbefenReplayLiveVideoFragment : Fragment() {

    companion object {
        // The replay to show and how many have watched it, set before the screen opens
        var videoId = ""
        var viewerCount = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PlayerViewDataBinding>(inflater, R.layout.zenbefen_rewynd_video_fragment, container, false)
        binding.setFragment(this)
        binding.tvViewerCount.text = AppHelpers.formatCompactNumber(viewerCount.toLongOrNull() ?: 0)
        return binding.root
    }

    fun onBackClick() {
        activity?.onBackPressed()
    }
}
