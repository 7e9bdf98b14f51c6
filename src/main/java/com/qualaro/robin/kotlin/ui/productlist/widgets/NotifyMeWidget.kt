/*
 * Shows a translated subscribe message beside a notify-me icon and forwards taps on either view to
 * one callback given by the caller. setExpandedMode switches between a full-size, centered layout
 * with the icon and a compact, start-aligned layout with text only.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractNotifyMeBinding
import com.locdbyjemm.R
import utils.Translations
import localization.EmptyStateStrings

/**
 * NotifyMeWidget - shows the saved search subscribe message with a notify me action.
 */
class NotifyMeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: AbstractNotifyMeBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.template_notify_me_widget,
            this,
            true
        )
        // The translation under EmptyStateStrings.subscribeMessageKey is used, with the string
        // resource as fallback text.
        binding.subscribeText.text = Translations.fetchTranslation(
            EmptyStateStrings.subscribeMessageKey(),
            context.resources.getString(R.string.label_saved_search_subscribe_msg)
        )
    }

    /**
     * The icon and the text route to the same callback, so a tap on either has the same effect;
     * calling this again replaces the earlier listeners.
     */
    fun setOnClickListeners(onClick: () -> Unit) {

        binding.notifyMeIcon.setOnClickListener {
            handleButtonClick(onClick, it)
        }

        binding.subscribeText.setOnClickListener {
            handleTextClick(onClick, it)
        }
    }

    private fun handleButtonClick(onClick: () -> Unit, it: View?) {
        onClick.invoke()
    }

    private fun handleTextClick(onClick: () -> Unit, it: View?) {
        onClick.invoke()
    }
    fun setExpandedMode(isExpanded: Boolean) {
        if (isExpanded) {
            // Show both icon and text
            binding.notifyMeIcon.visibility = View.VISIBLE
            binding.subscribeText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Passing 0 for all four sides removes any compound drawables from the text in
            // expanded mode.
            binding.subscribeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.rootLayout.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        } else {
            // Hide icon, keep text
            binding.notifyMeIcon.visibility = View.GONE
            binding.subscribeText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START // left
            // Compact mode lets the root shrink to the height of its content instead of filling
            // the parent.
            binding.rootLayout.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
    }
}
