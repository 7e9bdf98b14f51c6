/*
 * Keeps the banner config it passes to DelegateItem and returns it again through bannerConfig().
 */
package items

import app.delegate.DelegateItem
import com.qualaro.model.BannerConfig

/** An add-on widget drawn from its config alone, such as a spacer. */
class AddOnItem(private val config: BannerConfig?) : DelegateItem(config) {
    fun bannerConfig(): BannerConfig? = config
}
