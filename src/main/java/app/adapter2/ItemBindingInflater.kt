/*
 * Inflates a SpaceWidgetBinding for a row without attaching it to the given parent, leaving
 * attachment to the caller.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SpaceWidgetBinding

internal object ItemBindingInflater : (LayoutInflater, ViewGroup) -> SpaceWidgetBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): SpaceWidgetBinding =
        SpaceWidgetBinding.inflate(layoutInflater, root, false)
}
