/*
 * Inflates the category menu row binding under parent without attaching it, leaving attachment to
 * the RecyclerView.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SimpleListWidgetBinding

object CategoryMenuInflater : (LayoutInflater, ViewGroup) -> SimpleListWidgetBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SimpleListWidgetBinding {
        return SimpleListWidgetBinding.inflate(
            layoutInflater, parent, false
        )
    }
}
