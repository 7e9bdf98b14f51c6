/*
 * Builds its layout in code: a RecyclerView in a two-column grid is the whole content. The adapter
 * is set up from the intent's extras, and the view model's fetch appends the category's videos to
 * it.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity

import analytics.AppHelpers
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ReplayViewModel
import app.zenbefen.rewynd.ReplayCollectionAdapter
import com.locdbyjemm.R
import factory.ViewModelFactory

/**
 * The replay videos of a category ("replayCategory"), two a row, under the collection's title.
 */
class ZenbefenRewyndCollectionActivity : AppCompatActivity() {

    private val viewModel: ReplayViewModel by viewModels { ViewModelFactory(this) }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("collectionTitle")
        // The ratio extra is a string, "1.78" gives 1.78f, and a missing or unparsable one falls
        // back to 1.4f; view counts are off unless the extra is true.
        val adapter = ReplayCollectionAdapter(this, intent.getBooleanExtra("isViewsCountEnabled", false),
            intent.getStringExtra("aspectRatio")?.toFloatOrNull() ?: 1.4f)
        setContentView(RecyclerView(this).apply {
            // A view without an id saves no state, so the id lets the list's scroll position
            // survive recreation.
            id = R.id.recyclerView
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = adapter
        })
        // A missing category is sent as an empty string, along with two empty arguments.
        viewModel.fetchReplayCollection(intent.getStringExtra("replayCategory") ?: "", "", "", { collection ->
            adapter.items.addAll(collection.videos)
            adapter.notifyDataSetChanged()
        }) { AppHelpers.showToast(this, it.message.toString()) }
    }
}
