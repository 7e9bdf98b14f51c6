/*
 * Builds the list-adapter delegate for a category menu row. It claims only CategoryMenuItem
 * entries and inflates the row through CategoryMenuInflater. On each bind it either hides the row,
 * or fills its list with the item's menu entries and sends taps to navigation. Visibility is set
 * through ViewVisibilityUtils, and a row whose config is null is left untouched.
 */
package app.adapter2

import android.app.Activity
import android.content.Context
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import analytics.ViewVisibilityUtils
import app.databinding.SimpleListWidgetBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.MyApplicationKt
import app.delegate.DelegateItem
import utils.Navigator
import org.json.JSONException
import widgetitems.CategoryMenuItem

fun createCategoryMenuDelegate(context: Context): AdapterDelegate<List<DelegateItem>> {
    return adapterDelegateViewBinding<CategoryMenuItem, DelegateItem, SimpleListWidgetBinding>(
        CategoryMenuInflater,
        { delegateItem, _, _ ->
            delegateItem is CategoryMenuItem
        }
    ) {
        bind {
            // A null config returns early, so the row keeps the visibility and data from whatever
            // it showed before.
            val widget = item.config ?: return@bind
            if (widget.isShow) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                try {
                    // The single padding value, 0 when absent, is used as equal margins on all
                    // four sides, e.g. padding 8 gives 8 on each edge.
                    val padding = widget.addOnConfig.optInt("padding", 0)
                    binding.simpleListView.background =
                        ContextCompat.getDrawable(context, R.color.white)
                    layoutParams.setMargins(padding, padding, padding, padding)
                } catch (e: JSONException) {
                    MyApplicationKt.logException(e, false)
                    e.printStackTrace()
                }
                binding.simpleListView.layoutParams = layoutParams
                binding.simpleListView.setData(item.menuItems, widget)
                binding.simpleListView.setDivider(null)
                binding.simpleListView.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        val target = DynamicObject()
                        // The tapped position indexes item.categories, so that list must line up
                        // with the menuItems passed to setData.
                        val category = item.categories[position]
                        if (category.childArray.size > 0) {

                        } else {
                            target.name = category.name
                            target.type = category.type
                            target.value = category.value

                            // context is cast to Activity here, so the delegate must be created
                            // with an Activity context.
                            Navigator.navigate(
                                context as Activity,
                                context,
                                target,
                                "Category Menu"
                            )
                        }
                    }
                ViewVisibilityUtils.setVisible(itemView, true)
            } else {
                ViewVisibilityUtils.setVisible(itemView, false)
            }
        }
    }
}
