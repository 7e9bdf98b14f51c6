/*
 * A ConstraintLayout header shown above a widget, with a title and an optional view-all button. It
 * inflates its views when it is built. bindTitle then reads the widget's title JSON to choose
 * which title views are visible and how they look, and finally hands off to bindViewAll.
 * bindViewAll reads the "view_all" object in addOnConfig to style the button. It also wires a
 * click that opens SearchResultsActivity for the configured collection.
 */
package com.qualaro.widget.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.TitleViewAllWidgetBinding
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.BannerConfig
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.robin.kotlin.appLogger
import utils.Translations
import org.json.JSONException

/**
 * mContext is used to inflate the layout, resolve colours and start the search activity. Setting
 * the click extra "sourceClassName" also casts it to Activity.
 */
class TitleViewAllWidget(
    var mContext: Context,
    attrs: AttributeSet?
) : ConstraintLayout(mContext, attrs) {

    /**
     * Assigned in init before any bind call can run, so the lateinit is always set when bindTitle
     * uses it.
     */
    private lateinit var binding: TitleViewAllWidgetBinding

    init {
        initBinding()
    }

    private fun initBinding() {
        // attachToRoot is true, so the layout's views become children of this widget rather than a
        // separate root.
        binding = TitleViewAllWidgetBinding.inflate(LayoutInflater.from(mContext), this, true)
    }


    //Binding viewAll
    private fun bindViewAll(widget: BannerConfig) {

        try{
            // Starting hidden on every bind means a rebind whose config lacks "view_all" or has
            // show=false hides a button that an earlier bind showed.
            binding.tvViewAll.visibility=View.GONE
            if (widget.addOnConfig.has("view_all")) {
                if(widget.addOnConfig.getJSONObject("view_all").getBoolean("show")) {
                    binding.tvViewAll.visibility=View.VISIBLE
                    binding.tvViewAll.typeface= AppConstants.TYPEFACE_DEFAULT
                    // "color" is required. If it is missing, getString throws JSONException, which
                    // is caught at the end and skips the rest of the button setup.
                    var color = widget.addOnConfig.getJSONObject("view_all")
                            .getString("color")
                    var title=""

                    // The translation is preferred, and "title" is the fallback. For example, a
                    // translate_key whose translation comes back empty, with title "See all",
                    // shows "See all". With neither present the text is empty.
                    if(widget.addOnConfig.getJSONObject("view_all").has("translate_key")) {
                        if (widget.addOnConfig.getJSONObject("view_all").getString("translate_key").isNotEmpty()) {
                            title = Translations.fetchTranslation(
                                        (widget.addOnConfig.getJSONObject("view_all")
                                            .getString("translate_key"))
                                    )
                        }
                    }
                    if(title.isEmpty()) {
                        if (widget.addOnConfig.getJSONObject("view_all").has("title")) {
                            title = widget.addOnConfig.getJSONObject("view_all")
                                .getString("title")
                        }
                    }
                    binding.tvViewAll.text = title
                    // An empty colour falls back to the accent colour. A malformed colour string
                    // makes Color.parseColor throw IllegalArgumentException, which the generic
                    // catch below handles.
                    if (color.isEmpty())
                        color = AppConstants.ACCENT_COLOR

                    // Fill mode puts back the layout's GradientDrawable and text colour, which a
                    // bind without fill replaced, and colours only the background; otherwise the
                    // text is coloured and the background replaced.
                    if(widget.addOnConfig.getJSONObject("view_all").getBoolean("fill")){
                        binding.tvViewAll.setBackgroundResource(R.drawable.bg_view_all)
                        binding.tvViewAll.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        (binding.tvViewAll.background as GradientDrawable).setColor(Color.parseColor(color))
                    }else{
                        binding.tvViewAll.setTextColor(Color.parseColor(color))
                        binding.tvViewAll.setBackgroundColor(Color.TRANSPARENT)
                    }

                    // The listener reads addOnConfig when it is clicked, not when it is bound, so
                    // the extras reflect the config at click time.
                    binding.tvViewAll.setOnClickListener {
                        val intent = Intent(mContext, SearchResultsActivity::class.java)
                        // If mContext is not an Activity, the cast fails. The failure is logged
                        // and the intent still launches without this extra.
                        if (AppConfig.homeIconInSearchResultsPagesEnabled)
                            try {
                                intent.putExtra("sourceClassName",
                                    (mContext as Activity).javaClass.simpleName)
                            } catch (e: Exception) {
                                appLogger.logException(e, true)
                            }
                        try {
                            // "collection_name" is required. If it is missing, the remaining
                            // extras are skipped, but the activity still starts below.
                            var categoryString =
                                widget.addOnConfig.getString("collection_name")
                            if (widget.addOnConfig.getJSONObject("view_all").has("use_widget_title") &&
                                widget.addOnConfig.getJSONObject("view_all")
                                    .getBoolean("use_widget_title")
                            ) {
                                categoryString =
                                    Translations.translateTitle(widget.title)
                            }
                            // A handle takes precedence. Only without one are categoryId and
                            // categoryString sent. toolbarTitle is set in both cases once this
                            // point is reached.
                            if (widget.addOnConfig.has("collection_handle")) {
                                intent.putExtra(
                                    "handle",
                                    widget.addOnConfig.getString("collection_handle")
                                )
                            } else {
                                intent.putExtra(
                                    "categoryId",
                                    widget.addOnConfig.getString("collection_id")
                                )
                                intent.putExtra("categoryString", categoryString)
                            }
                            intent.putExtra("toolbarTitle", categoryString)
                        }catch (e: Exception){
                            appLogger.logException(e, false)
                            e.printStackTrace()
                        }
                        // This sits outside the try, so navigation happens even when building the
                        // extras failed part-way.
                        mContext.startActivity(intent)
                    }

                    // This is read after the listener is set. If "font_style" or "font_size" is
                    // missing, the exception leaves the default typeface from above and the
                    // current size, but the click still works.
                    if (widget.addOnConfig.getJSONObject("view_all").getString("font_style") == "bold") {
                        binding.tvViewAll.typeface = AppConstants.TYPEFACE_BOLD
                    } else {
                        binding.tvViewAll.typeface = AppConstants.TYPEFACE_DEFAULT
                    }
                    val textSize = widget.addOnConfig.getJSONObject("view_all")
                        .getString("font_size")
                    // TextView.setTextSize(float) takes sp. A non-numeric string throws
                    // NumberFormatException, which the generic catch handles.
                    binding.tvViewAll.textSize = textSize.toFloat()
                }
            }
        }catch (e: JSONException) {
            appLogger.logException(e, false)
            e.printStackTrace()
        }catch (e: Exception) {
            appLogger.logException(e, false)
            e.printStackTrace()
        }
    }

    //Binding title
    fun bindTitle(widget: BannerConfig, itemCount: Int) {
        // This is computed outside the try, so only the title branches below and bindViewAll are
        // guarded by the JSONException handler.
        val title: String = Translations.translateTitle(widget.title)
        try {
            // An untitled widget or one without items shows no header; the view-all button is
            // still bound below.
            if (title.isEmpty() || itemCount == 0) {
                binding.tvTitle.visibility = GONE
                binding.centerTextView.visibility = GONE
                binding.bgLine.visibility = GONE
            } else {
                // With isShowTitle false, the title views keep whatever visibility an earlier bind
                // left, and only the view-all button is rebound.
                if (widget.isShowTitle) {
                    // "left" shows tvTitle alone, "centre" or "center" shows only centerTextView,
                    // and "default" shows centerTextView over bgLine. Any other value leaves
                    // visibilities as they were, but the shared styling below still runs.
                    if (widget.title.getString("headerType") == "left") {
                        binding.tvTitle.visibility = VISIBLE
                        binding.tvTitle.typeface=AppConstants.TYPEFACE_DEFAULT
                        binding.centerTextView.visibility = GONE
                        binding.bgLine.visibility = GONE
                        binding.tvTitle.text = title
                        binding.tvTitle.textSize = widget.title.getString("fontSize").toFloat()

                        if(widget.title.getString("fontType") == "bold"){
                            binding.tvTitle.typeface=AppConstants.TYPEFACE_BOLD
                        }
                        // mContext is non-null, so the let simply resolves the primary text colour
                        // against it.
                        binding.tvTitle.setTextColor(mContext.let {
                            ContextCompat.getColor(
                                it,
                                R.color.primary_text_color
                            )
                        })
                    } else {
                        if (widget.title.getString("headerType") == "centre" || widget.title.getString(
                                "headerType"
                            ) == "center"
                        ) {
                            binding.tvTitle.visibility = GONE
                            binding.bgLine.visibility = GONE
                            binding.centerTextView.visibility = VISIBLE
                        } else {
                            if (widget.title.getString("headerType") == "default") {
                                binding.tvTitle.visibility = GONE
                                binding.bgLine.visibility = VISIBLE
                                binding.centerTextView.visibility = VISIBLE
                                // The header background comes from addOnConfig "bgColor" rather
                                // than the title JSON. If that key is missing, the JSONException
                                // skips everything after it, including bindViewAll.
                                binding.centerTextView.setBackgroundColor(Color.parseColor(widget.addOnConfig.getString("bgColor")))
                            }
                        }
                    }
                    // This styling is applied to both views whichever is visible. The typeface is
                    // reset to default before the bold check, so a reused view does not stay bold
                    // after rebinding to a non-bold title.
                    binding.centerTextView.text=Translations.translateTitle(widget.title)
                    binding.centerTextView.textSize = widget.title.getString("fontSize").toFloat()
                    binding.tvTitle.typeface=AppConstants.TYPEFACE_DEFAULT
                    binding.centerTextView.typeface=AppConstants.TYPEFACE_DEFAULT
                    if(widget.title.getString("fontType") == "bold"){
                        binding.tvTitle.typeface=AppConstants.TYPEFACE_BOLD
                        binding.centerTextView.typeface=AppConstants.TYPEFACE_BOLD
                    }
                    // A non-empty "textColor" colours both views. When it is empty or absent, only
                    // centerTextView is reset to the primary colour, and tvTitle keeps the colour
                    // set in the "left" branch or by an earlier bind.
                    if(widget.title.has("textColor")) {
                        if (widget.title.getString("textColor").isNotEmpty()) {
                            binding.centerTextView.setTextColor(
                                Color.parseColor(
                                    widget.title.getString(
                                        "textColor"
                                    )
                                )
                            )
                            binding.tvTitle.setTextColor(
                                Color.parseColor(
                                    widget.title.getString(
                                        "textColor"
                                    )
                                )
                            )
                        } else {
                            binding.centerTextView.setTextColor(mContext.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.primary_text_color
                                )
                            })

                        }
                    }else{
                        binding.centerTextView.setTextColor(mContext.let {
                            ContextCompat.getColor(
                                it,
                                R.color.primary_text_color
                            )
                        })
                    }
                }
            }
            // This is reached only if no exception occurred above. Only JSONException is caught
            // here, so errors such as NumberFormatException from fontSize, or a bad colour from
            // parseColor, propagate to the caller.
            bindViewAll(widget)
        }catch (e: JSONException) {
            appLogger.logException(e, false)
            e.printStackTrace()
        }
    }
}
