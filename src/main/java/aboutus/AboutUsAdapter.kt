/*
 * Renders a list of addons, each row holding an optional title, a nested list of options and an
 * optional HTML block. For a simpleList addon, every bind builds a fresh AboutDataAdapter over the
 * addon's data. For an addon with show true and non-empty config.content, loadHtmlContent
 * assembles a viewport tag plus the config HTML, translates it when multiple languages are
 * enabled, and loads it into the row's WebView. Config padding becomes margins on the inner
 * layout.
 */
package aboutus

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AppHelpers
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.crashReporter
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import entities.Addon
import org.json.JSONArray
import utils.AppUtils
import utils.Translations

class AboutUsAdapter(private val mContext: Context, private val addons: List<Addon>, private val activity: FragmentActivity) : RecyclerView.Adapter<AboutUsAdapter.AboutUsViewHolder>() {

    @SuppressLint("ObsoleteSdkInt", "SetJavaScriptEnabled")
    private fun loadHtmlContent(view: WebView, addon: Addon) {
        view.visibility = View.VISIBLE
        view.webChromeClient = WebChromeClient()
        view.settings.allowFileAccessFromFileURLs = false
        view.tag = addon.name
        view.settings.allowFileAccess = false
        view.setBackgroundColor(Color.TRANSPARENT)
        view.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        view.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        view.settings.javaScriptEnabled = true
        view.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)

        try {
            // The viewport tag always comes first so the page scales to device width; finalHtml
            // and then content are appended, e.g. "<h1>A</h1>" and "<p>B</p>" give the tag, a
            // space, then "<h1>A</h1><p>B</p>".
            var content: String = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" + " "
            if (addon.config != null) {
                if (addon.config?.finalHtml != null) {
                    content = "$content${addon.config?.finalHtml}"
                }
                if (addon.config?.content != null) {
                    content = "$content${addon.config?.content}"
                }
            }
            // addon.data is wrapped in a JSONArray for translateContent; any exception from this
            // or from loading is reported to crashReporter and printed, and the WebView keeps
            // whatever it showed before.
            content = if (AppConfig.multiLanguageEnabled) Translations.translateContent(content, JSONArray(addon.data)) else content
            view.loadDataWithBaseURL("", content, "text/html", "utf-8", "")
        } catch (e: Exception) {
            crashReporter.logException(e, false)
            e.printStackTrace()

        }
    }

    override fun onBindViewHolder(holder: AboutUsViewHolder, position: Int) {
        val addon = addons[position]
        // showTitle must be non-null here, and when it is true, textColor must parse as a color
        // and fontSize must be non-null, or the bind throws.
        if (addon.title?.showTitle!!) {
            // As in AboutDataAdapter, a non-empty translation for translateKey overrides the
            // display text.
            var titleName = AppUtils.getDisplayText(addon.title?.name)
            addon.title?.translateKey?.let {
                val translatedName = Translations.fetchTranslation(it)
                if (translatedName.isNotEmpty()) {
                    titleName = translatedName
                }
            }
            holder.tvTitle.text = Regex("\n").replace(titleName, "")
            holder.tvTitle.setTextColor(Color.parseColor(addon.title?.textColor))
            holder.tvTitle.textSize = addon.title?.fontSize!!.toFloat()
            holder.tvTitle.visibility = View.VISIBLE
        } else {
            holder.tvTitle.visibility = View.GONE
        }
        addon.config?.padding?.let { padding ->
            holder.aboutListLayout.requestLayout()
            val paddingValue = AppHelpers.utils.dpToPx(padding.toInt())
            // The cast throws unless the layout params are FrameLayout.LayoutParams; the margins
            // change that params object in place, after requestLayout has been called.
            val params = holder.aboutListLayout.layoutParams as FrameLayout.LayoutParams
            params.setMargins(paddingValue, paddingValue, paddingValue, paddingValue)
        }
        // equals on a null type returns false, so such addons hide the nested list; a new
        // LinearLayoutManager and adapter are created on each bind.
        if (addon.type.equals("simpleList")) {
            val layoutManager = LinearLayoutManager(mContext)
            holder.dataList.layoutManager = layoutManager
            val aboutDataAdapter = AboutDataAdapter(mContext, addon.data?.toList(), activity, addon)
            holder.dataList.adapter = aboutDataAdapter
            holder.dataList.visibility = View.VISIBLE
        } else holder.dataList.visibility = View.GONE
        // HTML loads only when show is true and config.content is non-empty. A finalHtml value
        // alone does not trigger a load, and a row that loads none hides the HTML block.
        holder.htmlContent.visibility = View.GONE
        addon.show?.let {
            if (it) {
                if (addon.config?.content.isNullOrEmpty().not()) {
                    loadHtmlContent(holder.htmlContent, addon)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutUsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_about_us, parent, false)
        return AboutUsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return addons.size
    }

    /**
     * Views are looked up once per holder through default constructor arguments.
     */
    class AboutUsViewHolder(itemView: View, val tvTitle: CustomTextView = itemView.findViewById(
            R.id.tvTitle), val dataList: RecyclerView = itemView.findViewById(R.id.rvAboutDatas), val htmlContent: WebView = itemView.findViewById(R.id.tvHtmlContent),
                            val aboutListLayout: ConstraintLayout = itemView.findViewById(R.id.clAboutListLayout)) : RecyclerView.ViewHolder(itemView)
}
