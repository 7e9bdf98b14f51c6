/*
 * A ConstraintLayout that inflates the progress loader layout into itself and offers two switches.
 * setLoading shows or hides only the progress indicator. setLabelVisible first recolours the
 * indicator and label from the colours in AppConstants, then shows or hides both together. The
 * colours are read again on every setLabelVisible call, so a later change to AppConstants takes
 * effect on the next call.
 */
package com.qualaro.robin.kotlin.customWidget.progressloader

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.ColorUtils2
import app.databinding.ProgressLoaderBinding
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import utils.AppUtils

class WidgetProgressLoader @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

  /**
   * Inflated with attachToParent set to true, so the loader's views become children of this
   * widget.
   */
  private val binding = ProgressLoaderBinding.inflate(LayoutInflater.from(context), this, true)
  private val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.icon_rotate)

  fun setLoading(isLoading: Boolean) {
    if (isLoading) {
      binding.progressIndicator.show()
    } else {
      binding.progressIndicator.hide()
    }
  }

  fun setLabelVisible(isLabelVisible: Boolean) {
    // A valid light primary color switches the indicator and the label to BUY_BUTTON_COLOR.
    // Otherwise both use a valid PRIMARY_COLOR, and keep their colours when it is not valid.
    if (ColorUtils2.isValidColor(AppConstants.PRIMARY_COLOR) &&
      !AppUtils.isDarkColor(Color.parseColor(AppConstants.PRIMARY_COLOR))
    ) {
      binding.progressIndicator.setIndicatorColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
      binding.loaderText.setTextColor(
        Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
      )
    } else if (ColorUtils2.isValidColor(AppConstants.PRIMARY_COLOR)) {
      binding.progressIndicator.setIndicatorColor(Color.parseColor(AppConstants.PRIMARY_COLOR))
      binding.loaderText.setTextColor(Color.parseColor(AppConstants.PRIMARY_COLOR))
    }
    // The label and indicator are toggled together here. A later setLoading(true) can therefore
    // show the indicator while the label stays hidden.
    if (isLabelVisible) {
      binding.loaderText.visibility = VISIBLE
      binding.progressIndicator.show()
    } else {
      binding.loaderText.visibility = GONE
      binding.progressIndicator.hide()
    }
  }
}
