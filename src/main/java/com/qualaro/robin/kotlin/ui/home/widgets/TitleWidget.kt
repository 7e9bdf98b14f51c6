/*
 * Builds a section header from a title JSON object and an add-on JSON object. configure decides
 * visibility, rewrites the title text's horizontal constraints from "headerType", then passes the
 * same object to setConfigureTitle for text, size, border, color and weight, and last applies any
 * "margin" from the add-on object. The layout is inflated once in init, and every later call edits
 * that one binding. Styling runs only when a title object is given, while the margin step runs on
 * every call.
 */
package com.qualaro.robin.kotlin.ui.home.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.TitleTextBinding
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import utils.AppUtils
import utils.Translations
import analytics.ColorUtils2
import org.json.JSONObject

/**
 * TitleWidget - section header title configured from JSON.
 */
class TitleWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: TitleTextBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.template_title_widget,
            this,
            true
        )
    }

    fun configure(
        titleConfig: JSONObject?,
        addOnConfig: JSONObject,
        isShowTitle: Boolean
    ) {
        // The title shows only when title has a non-empty "name" and isShowTitle is true.
        // A null title always hides the widget.
        val shouldShow = titleConfig?.optString("name", "")?.isNotEmpty() == true && isShowTitle
        visibility = if (shouldShow) View.VISIBLE else View.GONE

        if (titleConfig != null) {
            // The set is cloned from rootLayout so every constraint the template defines is kept
            // and only the title's start and end links change. Nothing takes effect until applyTo
            // below, and a missing or unrecognised headerType leaves the cloned constraints as
            // they were.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rootLayout)
            if (titleConfig.has("headerType") && titleConfig.getString("headerType") == "left") {
                // END is cleared before START is linked to the parent, so the text is anchored on
                // the left only; with both sides linked it would be centered.
                constraintSet.clear(binding.titleText.id, ConstraintSet.END)
                constraintSet.connect(
                    binding.titleText.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
            } else if (titleConfig.has("headerType") && (titleConfig.getString("headerType") == "centre"
                || titleConfig.getString("headerType") == "center")) {
                // Linking both START and END to the parent centers the text between them; "centre"
                // and "center" are treated alike.
                constraintSet.connect(
                    binding.titleText.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    binding.titleText.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
            }else if (titleConfig.has("headerType") && (titleConfig.getString("headerType") == "default")) {
                // Default to center alignment
                constraintSet.connect(
                    binding.titleText.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    binding.titleText.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
            }
            constraintSet.applyTo(binding.rootLayout)

            setConfigureTitle(titleConfig)
        }

        // This runs even when the title is null, so a hidden widget still gets its margin.
        if (addOnConfig.has("margin")) {
            setContainerMargin(addOnConfig.getInt("margin"))
        }
    }

    fun setConfigureTitle(title: JSONObject) {

        binding.titleText.text = Translations.translateTitle(title)

        if (title.has("fontSize")){
            // The size is read as a string and parsed, so "18" gives 18sp; a value that is not a
            // number makes toFloat throw NumberFormatException.
            val fontSize = title.getString("fontSize")
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        }
        if(title.has("border_enabled") && title.has("border_enabled")){
            if (title.getBoolean("border_enabled")==true) {
                binding.rootLayout.background = AppUtils.borderBackground(context)
            }
        }
        // The typeface is reset to the default before the bold check, so a later call without
        // fontType "bold" drops bold set by an earlier one.
        binding.titleText.typeface = AppConstants.TYPEFACE_DEFAULT
        // The string is checked with ColorUtils2.isValidColor before Color.parseColor, which
        // throws on strings it cannot parse.
        val textColor = if (title.has("textColor") && ColorUtils2.isValidColor(title.getString("textColor"))) {
            Color.parseColor(title.getString("textColor"))
        } else {
            // Fallback color if the value is invalid or missing
            ContextCompat.getColor(context, R.color.secondary_text_color)
        }

        binding.titleText.setTextColor(textColor)

        if (title.has("fontType") && title.getString("fontType") == "bold") {
            binding.titleText.typeface = AppConstants.TYPEFACE_BOLD
        }

    }

    //Margin configuration
    fun setContainerMargin(margin: Int?) {
        // Null, zero or a negative value leaves rootLayout's layout params as they are.
        margin.let {
            if (it != null) {
                if (it > 0) {
                    // Calculate pixel margin
                    val marginPx = AppUtils.dpToPx(it)

                    // Convert JSON margin to LayoutParams
                    val layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        // A margin of 8 becomes AppUtils.dpToPx(8) pixels on the left, top and
                        // right with a bottom of 0, and these new params also set rootLayout to
                        // full width and wrapped height.
                        setMargins(marginPx, marginPx, marginPx, 0)
                    }
                    binding.rootLayout.layoutParams = layoutParams
                }
            }
        }
    }
}
