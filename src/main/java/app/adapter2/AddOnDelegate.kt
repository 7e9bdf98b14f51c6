/*
 * Binds a spacer row from its item's banner config. When the config is marked shown, it sets the
 * row's spaceLayout height from the "height" key, converted from dp, and paints it with "bgColor"
 * or transparent, then shows the row; when not shown, it hides the row. A null config leaves the
 * view untouched, and any exception is printed and swallowed.
 */
package app.adapter2

import android.graphics.Color
import analytics.ColorUtils2
import analytics.ViewVisibilityUtils
import app.databinding.SpaceWidgetBinding
import delegates.AdapterHolder
import items.AddOnItem
import utils.AppUtils

/**
 * Usable as a plain function value; invoke only forwards to bind.
 */
internal object AddOnDelegate : (AdapterHolder<AddOnItem, SpaceWidgetBinding>) -> Unit {
	override fun invoke(holder: AdapterHolder<AddOnItem, SpaceWidgetBinding>) {
		bind(holder)
	}

	fun bind(holder: AdapterHolder<AddOnItem, SpaceWidgetBinding>) {
		holder.onBind {
			try {
				val item: AddOnItem = holder.item()
				val config = item.bannerConfig()

				if (config != null) {
					if (config.isShow) {
						// Starts at 0, so a config without "height" still sets the layout height,
						// to dpToPx(0).
						var height: Int? = 0
						if (config.addOnConfig?.has("height") == true)
							height = config.addOnConfig?.optInt("height",0)

						height?.let {
							val layoutParams = holder.binding().spaceLayout.layoutParams
							layoutParams.height = AppUtils.dpToPx(it)
							holder.binding().spaceLayout.layoutParams = layoutParams
						}

						holder.binding().spaceLayout.setBackgroundColor(
							when {
								// Colors rejected by ColorUtils2.isValidColor fall back to
								// TRANSPARENT instead of reaching Color.parseColor.
								config.addOnConfig?.has("bgColor") == true && ColorUtils2.isValidColor(
									config.addOnConfig?.getString("bgColor").toString()
								) -> Color.parseColor(config.addOnConfig?.getString("bgColor"))

								else -> Color.TRANSPARENT
							}
						)

						ViewVisibilityUtils.setVisible(holder.itemView, true)
					} else {
						ViewVisibilityUtils.setVisible(holder.itemView, false)
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
}
