/*
 * Wraps one banner's ExoPlayer and mute icon with a focus flag. The flag starts from active and
 * changes only through setActive, while isPlaying reads the player's live state.
 */
package videobanners

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer
import com.locdbyjemm.R

/**
 * A video banner on a page: its player and mute button, and whether it is the one in focus.
 */
class VideoBanner(
    val player: ExoPlayer,
    context: Context,
    campaignId: String,
    videoUrl: String?,
    active: Boolean,
    mute: Boolean,
    volume: Float,
    val muteImage: ImageView
) {
    private var focused = active

    val isActive: Boolean
        get() = focused

    fun setActive(active: Boolean) {
        focused = active
    }

    fun isPlaying() = player.isPlaying

    /** Sets the player's volume and the mute button's icon to match. */
    fun updateVolume(volume: Float) {
        player.volume = volume
        // Only a volume of exactly 0 shows the muted icon; any other value, even 0.01, shows the
        // volume-up icon.
        muteImage.setImageResource(if (volume == 0f) R.drawable.ic_volume_off_grey_24dp else R.drawable.ic_volume_up_grey_24dp)
    }
}
