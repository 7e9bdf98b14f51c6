/*
 * Binds replay video objects to cards showing a thumbnail, a translated title, a viewer count, a
 * start date, a duration and a reservation label. When view-all is enabled, the last cell becomes
 * a tile that opens a collection screen. updateData must run before the adapter is shown: it sets
 * the shared aspect ratio and the list, and getItemCount and onBindViewHolder read that list with
 * !!. The aspect ratio sizes each card frame, goes into the thumbnail load and is forwarded to the
 * collection screen. Thumbnail taps go to the listener registered with setItemClickListener.
 */
package ui.replaywidget

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.locdbyjemm.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenRewyndCollectionActivity
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.appLogger
import com.qualaro.widget.CustomFrameLayoutAspectRatio
import utils.Translations
import analytics.AppHelpers
import org.json.JSONObject

class ReplayLiveVideoAdapter(private val context: Context, private val title: JSONObject, private val viewAllEnabled: Boolean, private val showViewCount: Boolean) :
    RecyclerView.Adapter<ReplayLiveVideoAdapter.ReplayViewHolder>() {

    private var videoCount = 0
    /**
     * This stays null until updateData succeeds, so the adapter must not be attached to a
     * RecyclerView before that call.
     */
    private var videoList: List<DynamicObject>? = null

    class ReplayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: QualaroImageView = view.findViewById(R.id.imgPreviewReplayWidget)
        val titleText: CustomTextView = view.findViewById(R.id.tvTitleReplayWidget)
        val dateText: CustomTextView = view.findViewById(R.id.tvDateReplayWidget)
        val viewerCountText: CustomTextView = view.findViewById(R.id.tvViewerCountReplayWidget)
        val durationText: CustomTextView = view.findViewById(R.id.tvDurationOfWidget)
        val aspectView: CustomFrameLayoutAspectRatio = view.findViewById(R.id.aspectView)
        val viewAllContainer: LinearLayout = view.findViewById(R.id.llViewAllReplayWidget)
        val viewAllLabel: CustomTextView = view.findViewById(R.id.tvViewAllReplayWidget)
        val cardContainer: ConstraintLayout = view.findViewById(R.id.clReplayWidget)
        val reservationLabel : CustomTextView = view.findViewById(R.id.tvCartHoldLabel)
    }

    /**
     * Receives thumbnail taps with the adapter position captured when the row was bound.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private var itemClickListener: ItemClickListener? = null
    /**
     * The default is 1.4 until updateData reads the "aspect_ratio" config; the value is applied to
     * every card and passed to the collection screen as a string.
     */
    private var aspectRatio: Float = 1.4f
    private var pageNumber: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplayViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_replay_live_video, parent, false)
        return ReplayViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReplayViewHolder, position: Int) {
        try {
            // The frame ratio and the thumbnail request use the same value, so the image fits its
            // container.
            holder.aspectView.setAspectRatio(aspectRatio)
            holder.thumbnail.loadImage(
                videoList!![position].thumbnailImage,
                RequestOptions(),
                true,
                aspectRatio
            )
            videoCount = videoList!![position].videoCount
            // A non-empty translation for the item's translate key wins; otherwise the raw
            // liveVideoName is shown.
            val name = Translations.fetchTranslation(videoList!![position].translatekey)
            if (name.isNotEmpty()) {
                holder.titleText.text = name
            } else {
                holder.titleText.text = videoList!![position].liveVideoName
            }
            // Formatting failures for the viewer count or the date are only printed here, so the
            // click, duration and view-all setup below still run for the row.
            try {
                if (showViewCount) {
                    holder.viewerCountText.text = AppHelpers.utils.formatCompactNumber(
                        videoList!![position].viewerCount.toLong()
                    )
                    holder.viewerCountText.visibility = View.VISIBLE
                } else {
                    holder.viewerCountText.visibility = View.GONE
                }
                holder.dateText.text = AppHelpers.utils.formatDateLabel(
                    videoList!![position].startTime,
                    context
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.thumbnail.setOnClickListener {
                itemClickListener?.onItemClick(position)
            }
            // The end time minus the start time is passed to formatDuration as seconds; the
            // reservation label shows only when reservationEnable is true.
            videoList?.get(position)?.let {
                holder.durationText.text = formatDuration(
                    it.endTime.toLong() - it.startTime.toLong()
                ).toString()
                holder.reservationLabel.visibility = if (it.reservationEnable) View.VISIBLE else View.GONE
            }
            if (viewAllEnabled) {
                // Only the last position swaps its card for the view-all tile; for example, with 5
                // items, position 4 shows the tile and positions 0 to 3 show cards.
                if (itemCount == position + 1) {
                    holder.viewAllContainer.visibility = View.VISIBLE
                    holder.viewAllLabel.text =
                        Translations.fetchTranslation("view_all", context.getString(R.string.view_all))
                    holder.cardContainer.visibility = View.GONE
                } else {
                    holder.viewAllContainer.visibility = View.GONE
                    holder.cardContainer.visibility = View.VISIBLE
                }
                holder.viewAllContainer.setOnClickListener {
                    // This shadows the constructor's JSONObject and falls back to "" when it has
                    // no "name" key; the category comes from the tapped item's replayWidgetType.
                    val title = if (title.has("name")) title.getString("name") else ""
                    context.startActivity(
                        Intent(
                            context,
                            ZenbefenRewyndCollectionActivity::class.java
                        ).putExtra("replayCategory", videoList?.get(position)?.replayWidgetType)
                            .putExtra(
                                "collectionTitle",
                                title
                            ).putExtra(
                                "aspectRatio",
                                aspectRatio.toString()
                            ).putExtra(
                                "isViewsCountEnabled",
                                showViewCount
                            )
                    )
                }
            } else if (!viewAllEnabled) {
                holder.viewAllContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            appLogger.logException(e, true)
        }
    }

    /**
     * Splits seconds into parts; for example, 3725 becomes 1 h, 2 m and 5 s, and 125 becomes 0 h,
     * 2 m and 5 s.
     */
    fun formatDuration(timeInSeconds: Long): Duration {
        val hours = timeInSeconds / 3600  // 1 hour = 3600 seconds
        val minutes = (timeInSeconds % 3600) / 60  // Remainder after hours
        val seconds = timeInSeconds % 60  // Remainder after minutes

        return Duration(hours.toInt(), minutes.toInt(), seconds.toInt())
    }

    /**
     * Seconds are shown only when the duration is under a minute, and an hours value drops the
     * seconds; 3725 renders "1h : 02m", 125 renders "02m" and 45 renders "45s".
     */
    class Duration(private val hours: Int, private val minutes: Int, private val seconds: Int) {
        override fun toString(): String {
            return when {
                hours == 0 && minutes == 0 -> String.format("%02ds", seconds)
                hours == 0 -> String.format("%02dm", minutes)
                else -> String.format("%dh : %02dm", hours, minutes)
            }
        }
    }

    override fun getItemCount(): Int {
        return videoList!!.size
    }

    /**
     * A null jsonObject, or an aspect_ratio that cannot be parsed as a float, throws before any
     * field changes, so the old ratio and list stay. The method sends no change notification
     * itself.
     */
    fun updateData(videoListData: List<DynamicObject>, jsonObject: JSONObject?, pageNumber: Int) {
        try {
            aspectRatio = if (jsonObject!!.has("aspect_ratio")) {
                jsonObject.getString("aspect_ratio").toFloat()
            } else {
                1.4f
            }
            this.videoList = videoListData
            this.pageNumber = pageNumber
        } catch (e: Exception) {
            e.printStackTrace()
            appLogger.logException(e, true)
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }
}
