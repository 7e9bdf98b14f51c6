/*
 * Lists the option rows of one addon, each row a single title whose text comes from the option and
 * whose size, padding, arrow and divider come from the parent addon's config. Tapping a title
 * copies the option's name, value and type into a DynamicObject and hands it to
 * Navigator.navigate. AboutUsAdapter builds one of these adapters for each simpleList addon it
 * binds.
 */
package aboutus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AppHelpers
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import entities.Addon
import entities.AddonOption
import utils.AppUtils
import utils.Navigator
import utils.Translations

class AboutDataAdapter(
    private val mContext: Context,
    private val options: List<AddonOption>?,
    private val activity: FragmentActivity,
    private val addon: Addon)
    : RecyclerView.Adapter<AboutDataAdapter.AboutDataViewHolder>() {


    /**
     * Only name, value and type travel to navigation; a null option gives a DynamicObject whose
     * three fields are null.
     */
    private fun onItemClick(dataItem: AddonOption?, view: View) {
        val obj = DynamicObject()
        obj.name = dataItem?.name
        obj.value = dataItem?.value
        obj.type = dataItem?.type
        Navigator.navigate(activity, mContext, obj, "")
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        // options is nullable, but getItemCount returns 0 for a null list, so a bind only happens
        // when the list exists.
        val dataItem = options?.get(position)
        var name = AppUtils.getDisplayText(dataItem?.name)
        // The translation replaces the display text only when translate_key is set and the lookup
        // returns a non-empty string; otherwise the getDisplayText result stays.
        dataItem?.translate_key?.let {
            val translatedName = Translations.fetchTranslation(it)
            if (translatedName.isNotEmpty()) {
                name = translatedName
            }
        }
        // Newlines are removed so the title shows on one line, e.g. "About\nUs" becomes "AboutUs".
        holder.tvTitle.text = Regex("\n").replace(name, "")
        // The parent addon's fontSize must be non-null, or this throws.
        holder.tvTitle.textSize = addon.config?.fontSize!!.toFloat()
        // When showArrow or showDivider is null, the visibility is left as it was, so a recycled
        // holder keeps what its previous bind set.
        addon.config?.showArrow?.let {
            if (it) {
                holder.arrowImage.visibility = View.VISIBLE
            } else {
                holder.arrowImage.visibility = View.GONE
            }
        }
        addon.config?.showDivider?.let {
            if (it) {
                holder.dividerLayout.visibility = View.VISIBLE
            } else {
                holder.dividerLayout.visibility = View.GONE
            }
        }
        addon.config?.textPadding?.let { padding ->
            holder.tvTitle.requestLayout()
            // textPadding is treated as dp and applied equally to all four sides of the title.
            val paddingValue = AppHelpers.utils.dpToPx(padding.toInt())
            holder.tvTitle.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        }
        holder.tvTitle.setOnClickListener {
            onItemClick(dataItem, it)
        }
        // This runs after the showDivider check, so the last row hides its divider whatever the
        // config says; with 3 options, position 2 hides it.
        if (options!!.size - 1 == position) {
            holder.dividerLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_about_datas, parent, false)
        return AboutDataViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    /**
     * The views are looked up once per holder through default constructor arguments, so
     * onCreateViewHolder passes only the inflated view.
     */
    class AboutDataViewHolder(itemView: View, val tvTitle: CustomTextView = itemView.findViewById(
            R.id.tvDataTitle), val arrowImage: AppCompatImageView = itemView.findViewById(R.id.arrow_img),val dividerLayout: LinearLayout = itemView.findViewById(R.id.divider_layout)) : RecyclerView.ViewHolder(itemView)
}
