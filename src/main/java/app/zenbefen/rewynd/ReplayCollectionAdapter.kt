/*
 * Shows replayed live videos as a list of cards, one per entry in the public items list, which the
 * adapter reads but never changes. Each bind fills the cart-hold label, an optional viewer count,
 * the date, the thumbnail, a translated title and the duration. It then hooks a thumbnail click.
 * That click opens the replay player for a logged-in user, or the login screen otherwise, carrying
 * the chosen video along.
 */
package app.zenbefen.rewynd

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.locdbyjemm.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import analytics.AppHelpers
import replay.ReplayVideoItem
import utils.Translations
import app.ui.ViewIds

/**
 * isShowViewCount applies to every row of this adapter alike, and aspectRatio is passed unchanged
 * to each thumbnail load.
 */
class ReplayCollectionAdapter(
    private val mContext: Context,
    private val isShowViewCount: Boolean,
    private val aspectRatio: Float,
) :
    RecyclerView.Adapter<ReplayCollectionAdapter.ReplayCollectionViewHolder>() {

    /**
     * Every bind and click reads this list by position, and getItemCount returns its size, so a
     * change to it needs a RecyclerView notify call before the rows match.
     */
    val items = ArrayList<ReplayVideoItem>()


    /**
     * Looks up the six card views once when the holder is created, so binds reuse them instead of
     * searching the view tree each time.
     */
    class ReplayCollectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumbnailImage: QualaroImageView = itemView.findViewById(ViewIds.imgPreviewReplayWidget)
        val dateText: CustomTextView = itemView.findViewById(ViewIds.tvDateReplayWidget)
        val titleText: CustomTextView = itemView.findViewById(ViewIds.tvTitleReplayWidget)
        val durationText: CustomTextView = itemView.findViewById(ViewIds.tvDurationOfWidget)
        val viewerCountText: CustomTextView = itemView.findViewById(ViewIds.tvViewerCountReplayWidget)
        val cartHoldLabel: CustomTextView = itemView.findViewById(ViewIds.tvCartHoldLabel)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplayCollectionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.zenbefen_rewynd_collection_item, parent, false)
        return ReplayCollectionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ReplayCollectionViewHolder, position: Int) {
        // A null start_time here is only printed, and binding carries on below. Views set before
        // the throw keep their new state. A missing or non-numeric viewer count shows no number.
        try {
            holder.cartHoldLabel.visibility = if (items[position].reservationEnable) View.VISIBLE else View.GONE

            if (isShowViewCount) {
                holder.viewerCountText.text = items[position].viewer_count?.toLongOrNull()?.let { AppHelpers.formatCompactNumber(it) } ?: ""
                holder.viewerCountText.visibility = View.VISIBLE
            } else {
                holder.viewerCountText.visibility = View.GONE
            }
            holder.dateText.text = AppHelpers.formatDateLabel(items[position].start_time!!, mContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside the try above, so the thumbnail still loads when the date or viewer count
        // step throws.
        holder.thumbnailImage.loadImage(items[position].thumbnail_image.toString(), RequestOptions(), true, aspectRatio)
        // translate_key is required; a null key throws here and ends the bind. An empty
        // translation falls back to live_video_name.
        val key = items[position].translate_key!!
        val translate = Translations.fetchTranslation(key)
        if (translate.isNotEmpty()) {
            holder.titleText.text = translate
        } else {
            holder.titleText.text = items[position].live_video_name!!
        }
        // Duration is end minus start in seconds, e.g. start 1800 and end 5400 pass 3600 to
        // secondsToDuration. Either time being null or not numeric throws.
        holder.durationText.text =
            AppHelpers.secondsToDuration(items[position].end_time!!.toLong() - items[position].start_time!!.toLong())
                .toString()

        // The listener keeps the position from bind time and reads items at click time.
        holder.thumbnailImage.setOnClickListener {
            if (User.getCurrentUser() != null) {
                // The player gets its video through static fields on the fragment class rather
                // than intent extras; null id or count becomes an empty string.
                ZenbefenReplayLiveVideoFragment.videoId = items[position].value ?: ""
                ZenbefenReplayLiveVideoFragment.viewerCount = items[position].viewer_count ?: ""

                val intent = Intent(mContext, ZenbefenReplayLiveVideoActivity::class.java)
                mContext.startActivity(intent)
            } else {
                // Without a logged-in user, the video's id, viewer count and name travel to login
                // as extras, tagged with the REWYND source.
                val intent = Intent(mContext, LoginActivityKt::class.java)
                intent.putExtra("source", AppConstants.REWYND)
                intent.putExtra(AppConstants.VIDEO_ID, items[position].value)
                intent.putExtra(AppConstants.VIDEO_VIEWERS, items[position].viewer_count)
                intent.putExtra(AppConstants.SALE_NAME, items[position].live_video_name)
                mContext.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
