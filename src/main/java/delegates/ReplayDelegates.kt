/*
 * Supplies the adapter delegate that draws a ReplayItem as a titled horizontal row of replay
 * videos, and the tap handling behind it. The row's RecyclerView is created once per view holder
 * and added to the inflated layout. Each bind then gives it a fresh ReplayLiveVideoAdapter
 * configured from the item's addOnConfig. A tap maps the adapter position back into item.videos
 * and calls play. play either hands the video id and viewer count to the player fragment through
 * fields set on its class and starts the player activity, or passes the same values as extras to
 * the login screen.
 */
package delegates

import analytics.ViewVisibilityUtils.setVisible
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RewyndTemplateBinding
import app.delegate.DelegateItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.User
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import ui.replaywidget.ReplayLiveVideoAdapter
import widgetitems.ReplayItem

object ReplayDelegates {
    /** The replay videos of the widget's category in a row; a tap plays the video, "view all" lists the category. */
    fun createDelegate(context: Context): AdapterDelegate<List<DelegateItem>> =
        adapterDelegateViewBinding<ReplayItem, DelegateItem, RewyndTemplateBinding>(
            { inflater, parent -> RewyndTemplateBinding.inflate(inflater, parent, false) }, { item, _, _ -> item is ReplayItem }) {
            // Runs once per view holder, not per bind, so each holder adds exactly one inner list.
            val videos = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
            // Appended after whatever llParentView already holds from the layout.
            binding.llParentView.addView(videos)
            bind {
                binding.twTitleWidget.configure(item.config.title, item.config.addOnConfig, item.config.isShowTitle)
                val config = item.config.addOnConfig
                // optBoolean gives false for either flag when the config lacks it.
                val adapter = ReplayLiveVideoAdapter(context, item.config.title, config.optBoolean("view_all"), config.optBoolean("show_views"))
                adapter.updateData(item.videos, config, 1)
                adapter.setItemClickListener(object : ReplayLiveVideoAdapter.ItemClickListener {
                    // The position is taken as an index into item.videos; the listener is rebuilt
                    // on each bind, so it reads the item now shown.
                    override fun onItemClick(position: Int) = play(context, item.videos[position])
                })
                // Replacing the adapter on every bind drops the previous item's videos from the
                // reused list.
                videos.adapter = adapter
                // The row is hidden when the config turns it off or the category has no videos.
                setVisible(itemView, item.config.isShow && item.videos.isNotEmpty())
            }
        }

    /** The replay's player for a signed-in customer; else sign-in first, which then opens it. */
    private fun play(context: Context, video: DynamicObject) {
        // The current user decides the route: a signed-in customer goes straight to the player,
        // anyone else to LoginActivityKt.
        if (User.getCurrentUser() != null) {
            // Both values are set on ZenbefenReplayLiveVideoFragment's class before the activity
            // starts, with nulls turned into empty strings; they are not carried in the intent.
            ZenbefenReplayLiveVideoFragment.videoId = video.value ?: ""
            ZenbefenReplayLiveVideoFragment.viewerCount = video.viewerCount ?: ""
            context.startActivity(Intent(context, ZenbefenReplayLiveVideoActivity::class.java).putExtra(AppConstants.SALE_NAME, video.liveVideoName))
        } else {
            // Here the raw values go in as extras, nulls included, together with a "source" of
            // REWYND.
            context.startActivity(Intent(context, LoginActivityKt::class.java).putExtra("source", AppConstants.REWYND)
                .putExtra(AppConstants.VIDEO_ID, video.value).putExtra(AppConstants.VIDEO_VIEWERS, video.viewerCount)
                .putExtra(AppConstants.SALE_NAME, video.liveVideoName))
        }
    }
}
