/*
 * Shows delivery date slots as fixed-width cards in a RecyclerView and lets the user toggle them.
 * Each bind does four things in order. It sizes the card from the screen, writes a weekday label
 * and a day-month label, and styles the card from the slot's isSelected flag. It then dims and
 * disables the card if its English weekday abbreviation is in the comma-separated dayOff list, or,
 * failing that, if the slot is today and the current hour has reached cutoffHour. A click flips
 * isSelected on the DeliveryDetail itself and reports the new state to the registered
 * SlotSelectionListener.
 */
package app.ellebex

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.widget.other.FontTextView
import delivery.DeliveryDetail
import utils.Translations
import strings.ZipcodeTextProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The slot list is fixed at construction, while cutoffHour and dayOff can be replaced later
 * through updateCutoffAndDayOff. Slot dates are expected in dd/MMM/yyyy form with English month
 * names.
 */
class ElleBexSlotAdapter(
    private val context: Context,
    private var slots: List<DeliveryDetail>,
    private var cutoffHour: Int,
    private var dayOff: String
) : RecyclerView.Adapter<ElleBexSlotAdapter.SlotViewHolder>() {

    /**
     * Optional; while it is null, clicks still flip isSelected but nobody is notified.
     */
    private var slotSelectionListener: SlotSelectionListener? = null

    fun setSlotSelectionListener(elleBexSlotSelectionListener: SlotSelectionListener) {
        slotSelectionListener = elleBexSlotSelectionListener
    }

    /**
     * Both callbacks run after the flag has been flipped, so the DeliveryDetail passed in already
     * carries its new isSelected value.
     */
    interface SlotSelectionListener {
        fun onSlotSelected(deliveryDetail: DeliveryDetail)
        fun onSlotDeselected(deliveryDetail: DeliveryDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_private_delivery_slot_list, parent, false)
        return SlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        // Marks the holder as not recyclable, so the disabled state and faded colours applied
        // below are not carried onto another slot's view.
        holder.setIsRecyclable(false)
        val slot = slots[position]
        sizeItemLayout(holder)
        holder.parentLayout.setOnClickListener {
            handleItemClick(this, slot, it)
        }
        // Order matters: the unavailable styling runs last because it fades whatever text colours
        // the date and selection steps have just set.
        bindDateTexts(holder, slot)
        bindSelectionState(holder, slot)
        bindDayOffState(holder, slot)
    }

    override fun getItemCount() = slots.size

    inner class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayView: FontTextView = view.findViewById(R.id.tv_day_view)
        val slotView: FontTextView = view.findViewById(R.id.tv_slot_view)
        val radioButton: RadioButton = view.findViewById(R.id.rbSlotView)
        val dateView: FontTextView = view.findViewById(R.id.tv_date_view)
        val parentLayout: CardView = view.findViewById(R.id.private_delivery_parent_layout)
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDateLabel(date: String, isDate: Boolean): String {
        val simpleDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
        return (simpleDateFormat.parse(date)?.let {
            when (isDate) {
                true -> SimpleDateFormat(
                    "EEE",
                    Locale(Translations.currentLanguage()),
                ).format(it).toString()
                false -> SimpleDateFormat("dd MMM").format(it).toString()
            }
        } ?: "")
    }

    // The day-off setting is a comma separated list of day names
    private fun matchesDayOff(dayOff: String, currentDay: String): Boolean {
        // True if any comma piece equals the day name, ignoring case; for example, "sat,sun"
        // matches "Sun". An empty dayOff yields one empty piece, which matches no weekday.
        return dayOff.split(",").filter {
            currentDay.equals(it, true)
        }.isNotEmpty()
    }

    @SuppressLint("SimpleDateFormat")
    private fun disableIfPastCutoff(holder: SlotViewHolder, slot: DeliveryDetail) {
        // Today and the slot date are compared as formatted day strings, so only the calendar day
        // counts, not the time. Any exception is printed and leaves the card as it is.
        try {
            val today = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val input = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val hourFormat = SimpleDateFormat("HH", Locale.ENGLISH)

            val todayStr = today.format(Date())
            val slotDate = input.parse(slot.date)?.let { today.format(it) }
            val currentHour = hourFormat.format(Date())

            // A cutoffHour of 0 or less turns the check off. With cutoff 14, a slot for today
            // becomes unavailable from 14:00 on.
            if (todayStr == slotDate && cutoffHour > 0) {
                if (currentHour.toInt() >= cutoffHour) {
                    // Passing false keeps the radio button and shows no "Day off" label; the card
                    // is only faded and disabled.
                    styleUnavailable(holder, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With withLabel set, the radio button is replaced by a translated "Day off" text, falling
     * back to that English text.
     */
    private fun styleUnavailable(holder: SlotViewHolder, withLabel: Boolean) {
        try {
            if (withLabel) {
                holder.radioButton.visibility = View.GONE
                holder.slotView.visibility = View.VISIBLE
                holder.slotView.text = Translations.fetchTranslation(ZipcodeTextProvider.dayOffKey(), "Day off")
            }

            // Reads the colours the bind has just set, so alpha 120 of 255 (about 47% opacity)
            // fades the actual current colours.
            val slotTextColor = holder.slotView.textColors
            val dayTextColor = holder.dayView.textColors
            val dateTextColor = holder.dateView.textColors

            holder.slotView.background = null
            holder.slotView.setTextColor(slotTextColor.withAlpha(120))
            holder.dayView.setTextColor(dayTextColor.withAlpha(120))
            holder.dateView.setTextColor(dateTextColor.withAlpha(120))
            holder.radioButton.buttonTintList = dateTextColor.withAlpha(120)
            // A disabled card no longer runs its click listener on touch, so the slot cannot be
            // toggled.
            holder.parentLayout.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Smaller screen side, widened when there are more than four slots to scroll through
    private fun computeItemWidth(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // Example: a screen of 1080 by 2340 with 5 slots gives min(1210, 2340) = 1210, so each
        // card is 302 px wide.
        val screenWidth = displayMetrics.widthPixels + if (slots.size > 4) 130 else 0
        val screenHeight = displayMetrics.heightPixels
        return minOf(screenWidth, screenHeight)
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatSlotDate(date: String, isDate: Boolean): String {
        var formattedDate = ""
        try {
            val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            formattedDate = simpleDateFormat.parse(date)?.let {
                if (isDate) {
                    SimpleDateFormat("EEE", Locale.ENGLISH).format(it).toString()
                } else {
                    SimpleDateFormat("dd MMM", Locale.ENGLISH).format(it).toString()
                }
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formattedDate
    }

    /**
     * Replaces both availability rules and rebinds every item so the new rules take effect at
     * once.
     */
    fun updateCutoffAndDayOff(cutoffHour: Int, dayOff: String) {
        try {
            this.cutoffHour = cutoffHour
            this.dayOff = dayOff
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateSelectionStyle(holder: SlotViewHolder, isSelected: Boolean) {
        try {
            val drawableBg = ContextCompat.getDrawable(context, R.drawable.rounded_quantity_border) as GradientDrawable
            drawableBg.cornerRadius = 5f
            if (isSelected) {
                val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
                drawableBg.color = colorStateList
                drawableBg.setStroke(0, Color.WHITE)
                holder.radioButton.isChecked = true
                // Only the selected branch sets the accent tint; the unselected branch leaves the
                // radio button's existing tint.
                holder.radioButton.buttonTintList = ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR))
            } else {
                val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_grey))
                drawableBg.color = colorStateList
                drawableBg.setStroke(0, Color.WHITE)
                holder.radioButton.isChecked = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sizeItemLayout(holder: SlotViewHolder) {
        val width = computeItemWidth(context) / 4
        // Replaces the card's layout params with plain ones: a quarter of computeItemWidth wide,
        // with height wrapping its content.
        holder.parentLayout.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val params = holder.parentLayout.layoutParams
        params.width = width
        holder.parentLayout.setContentPadding(5, 5, 5, 5)
        holder.parentLayout.requestLayout()
    }

    private fun bindDateTexts(holder: SlotViewHolder, slot: DeliveryDetail) {
        val slotDateName = formatDateLabel(slot.date, true)
        val slotDate = formatDateLabel(slot.date, false)
        holder.dayView.apply {
            text = slotDateName
            isAllCaps = true
            // A non-empty constant overrides the colour resource; it must be a string
            // Color.parseColor accepts.
            if (AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR.isNotEmpty()) {
                setTextColor(Color.parseColor(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR))
            } else {
                setTextColor(ContextCompat.getColor(this@ElleBexSlotAdapter.context, R.color.private_delivery_text_color))
            }
        }
        holder.dateView.apply {
            text = slotDate
            if (AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR.isNotEmpty()) {
                setTextColor(Color.parseColor(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR))
            } else {
                setTextColor(ContextCompat.getColor(this@ElleBexSlotAdapter.context, R.color.private_delivery_text_color))
            }
        }
    }

    private fun bindSelectionState(holder: SlotViewHolder, slot: DeliveryDetail) {
        if (slot.isSelected) {
            updateSelectionStyle(holder, true)
        } else {
            updateSelectionStyle(holder, false)
        }
    }

    private fun bindDayOffState(holder: SlotViewHolder, slot: DeliveryDetail) {
        // Uses the English weekday so it lines up with the names in the dayOff list.
        val currentDay = formatSlotDate(slot.date, true)
        if (matchesDayOff(dayOff, currentDay)) {
            styleUnavailable(holder, true)
        } else {
            // The cutoff is checked only when the day is not already a day off.
            disableIfPastCutoff(holder, slot)
        }
    }

    private fun toggleSelection(deliveryDetail: DeliveryDetail) {
        // Changes the shared DeliveryDetail, so the next bind of this item shows the flipped
        // state.
        deliveryDetail.isSelected = !deliveryDetail.isSelected
        if (deliveryDetail.isSelected) {
            slotSelectionListener?.onSlotSelected(deliveryDetail)
        } else {
            slotSelectionListener?.onSlotDeselected(deliveryDetail)
        }
    }

    private fun handleItemClick(
        elleBexSlotAdapter: ElleBexSlotAdapter,
        slot: DeliveryDetail,
        view: View
    ) {
        elleBexSlotAdapter.toggleSelection(slot)
    }
}
