/*
 * Each object builds an AdapterDelegate for one kind of home row. Most of them match a WidgetRow
 * by its config.widgetType through rowDelegate; spacer, text, blog and category tree match their
 * own item classes, and text accepts both "text" and "title". Video, button and preview build a
 * single view in code and wrap it in a ViewBinding lambda whose root is that view. Every bind
 * redraws the row from its item and ends with setVisible on itemView, so holders can be reused.
 * Taps go through open, which does nothing without an Activity; the button row navigates directly
 * instead.
 */
package delegates

import analytics.AppHelpers
import analytics.ColorUtils2
import analytics.ViewVisibilityUtils.setVisible
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.adapter2.AddOnDelegate
import app.adapter2.CategoryTreeBuilder
import app.adapter2.ItemBindingInflater
import app.databinding.BannerTitleBaseBinding
import app.databinding.CollectionImageWidgetBinding
import app.databinding.HtmlWidgetBinding
import app.databinding.ProgressLoaderBinding
import app.databinding.SpaceWidgetBinding
import app.databinding.TemplateCountdownWidgetBinding
import app.databinding.TemplateDynamicWidgetBinding
import app.delegate.DelegateItem
import app.ellebex.BlogAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.locdbyjemm.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DynamicObject
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import items.AddOnItem
import util.ImageLoader
import utils.Navigator
import widgetitems.BlogItem
import widgetitems.CategoryTreeItem
import widgetitems.WidgetRow

// The delegates of the widget rows that HomeFragment's list shows, one object per kind of row.

/** A row's holder as AddOnDelegate calls it. */
class AdapterHolder<I, V : ViewBinding>(private val holder: AdapterDelegateViewBindingViewHolder<I, V>) {
    /**
     * The view of the wrapped holder.
     */
    val itemView get() = holder.itemView

    /**
     * Registers the block to run on each bind, receiving the payload list.
     */
    fun onBind(block: (List<Any>) -> Unit) = holder.bind(block)

    /**
     * The item of the current bind; only meaningful once a bind has run.
     */
    fun item(): I = holder.item

    fun binding(): V = holder.binding
}

/** A row of the given widget type drawn from its binding. */
private fun <V : ViewBinding> rowDelegate(
    type: String,
    inflate: (android.view.LayoutInflater, ViewGroup) -> V,
    block: AdapterDelegateViewBindingViewHolder<WidgetRow, V>.() -> Unit
): AdapterDelegate<List<DelegateItem>> =
    adapterDelegateViewBinding<WidgetRow, DelegateItem, V>(inflate, { item, _, _ -> item is WidgetRow && item.config.widgetType == type }, block = block)

/** Opens the tapped item and records the tap. */
private fun open(item: DynamicObject, context: Context, row: WidgetRow, activity: Activity?, source: String) {
    // A null activity, which the callers' signatures allow, makes every tap routed here do
    // nothing.
    if (activity != null) AppHelpers.trackWidgetClick(item, context, row.config, activity, source, true)
}

/**
 * template_banner_widget is inflated through DataBindingUtil and typed as BannerTitleBaseBinding
 * by the type argument.
 */
object BannerDelegates {
    /** Banner: the items' images one under another; a tap opens the item. */
    fun createDelegate(context: Context, activity: Activity?) = rowDelegate<BannerTitleBaseBinding>("banner",
        { inflater, parent -> DataBindingUtil.inflate(inflater, R.layout.template_banner_widget, parent, false) }) {
        bind {
            binding.twTitleWidget.configure(item.config.title, item.config.addOnConfig, item.config.isShowTitle)
            // The tap callback is rebuilt each bind with the label "Banner" and this bind's row.
            binding.sliderImageview.setItems(item.items) { open(it, context, item, activity, "Banner") }
            setVisible(itemView, item.config.isShow)
        }
    }
}

object SpacerDelegates {
    /**
     * Matches every AddOnItem whatever its type; the holder block only wraps itself in
     * AdapterHolder for AddOnDelegate, which decides what the row binds.
     */
    fun createDelegate() = adapterDelegateViewBinding<AddOnItem, DelegateItem, SpaceWidgetBinding>(
        ItemBindingInflater, { item, _, _ -> item is AddOnItem }) { AddOnDelegate(AdapterHolder(this)) }
}

object TextDelegates {
    /** Section title, and text under it when the widget has "text" (HTML). */
    fun createDelegate(activity: Activity?): AdapterDelegate<List<DelegateItem>> =
        adapterDelegateViewBinding<WidgetRow, DelegateItem, TemplateDynamicWidgetBinding>(
            { inflater, parent -> TemplateDynamicWidgetBinding.inflate(inflater, parent, false) },
            { item, _, _ -> item is WidgetRow && (item.config.widgetType == "text" || item.config.widgetType == "title") }) {
            bind {
                binding.titleWidget.configure(item.config.title, item.config.addOnConfig, item.config.isShowTitle)
                // Holders are reused, so the text view of an earlier item is cleared before adding
                // a new one.
                binding.dynamicLayout.removeAllViews()
                val text = item.config.addOnConfig.optString("text")
                // optString gives an empty string for a missing key, so a widget without "text"
                // shows only its title.
                if (text.isNotEmpty()) {
                    val textView = FontTextView(context)
                    textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    val padding = AppHelpers.dpToPx(12)
                    // The sides get the full padding and the top and bottom half of it,
                    // integer-divided: 25 px yields 12 px.
                    textView.setPadding(padding, padding / 2, padding, padding / 2)
                    binding.dynamicLayout.addView(textView)
                }
                setVisible(itemView, item.config.isShow)
            }
        }
}

object ImageDelegates {
    /** One image; a tap opens the item. */
    fun createDelegate(context: Context, activity: Activity?) = rowDelegate<CollectionImageWidgetBinding>("image",
        { inflater, parent -> CollectionImageWidgetBinding.inflate(inflater, parent, false) }) {
        bind {
            // Only the first item is used; any others are ignored.
            val image = item.items.firstOrNull()
            image?.imageUrl?.takeIf { it.isNotEmpty() }?.let { ImageLoader.with(context).load(it).into(binding.collectionImage) }
            // The listener is set on every bind; without an item the tap does nothing.
            binding.collectionImage.setOnClickListener { image?.let { open(it, context, item, activity, "Image") } }
            // Hidden when the widget has no items.
            setVisible(itemView, item.config.isShow && image != null)
        }
    }
}

object VideoDelegates {
    /** A video's still; a tap opens the video. */
    fun createDelegate(context: Context, activity: Activity?) = rowDelegate<ViewBinding>("video",
        { _, parent -> QualaroImageView(parent.context).apply {
            // A 200 dp tall, centre-cropped image built in code; the ViewBinding lambda below only
            // returns it as root.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelpers.dpToPx(200))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }.let { view -> ViewBinding { view } } }) {
        bind {
            val video = item.items.firstOrNull()
            (binding.root as QualaroImageView).loadImage(video?.imageUrl)
            binding.root.setOnClickListener {
                // The tap sends not the video item but a new DynamicObject holding its name, type
                // "url" and the videoUrl as value.
                video?.let { open(DynamicObject().apply { name = it.name; type = "url"; value = it.videoUrl }, context, item, activity, "Video") }
            }
            // Hidden when there is no first item.
            setVisible(itemView, item.config.isShow && video != null)
        }
    }
}

object HtmlDelegates {
    /**
     * A titled row whose htmlView is fed the config's "html" string.
     */
    fun createDelegate(context: Context, activity: Activity?) = rowDelegate<HtmlWidgetBinding>("html",
        { inflater, parent -> HtmlWidgetBinding.inflate(inflater, parent, false) }) {
        bind {
            binding.twTitleWidget.configure(item.config.title, item.config.addOnConfig, item.config.isShowTitle)
            // With a null base URL, relative links and resources in the markup have nothing to
            // resolve against. The page is reloaded on every bind.
            binding.htmlView.loadDataWithBaseURL(null, item.config.addOnConfig.optString("html"), "text/html", "UTF-8", null)
            setVisible(itemView, item.config.isShow)
        }
    }
}

object ButtonDelegates {
    /** A button named after the widget's item; a tap opens the item. */
    fun createDelegate(context: Context) = rowDelegate<ViewBinding>("button",
        { _, parent -> FrameLayout(parent.context).apply {
            val padding = AppHelpers.dpToPx(12)
            setPadding(padding, padding / 2, padding, padding / 2)
            // The button is the frame's only child, which the bind relies on when it reads child
            // 0.
            addView(FontButton(parent.context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }.let { view -> ViewBinding { view } } }) {
        bind {
            val button = (binding.root as FrameLayout).getChildAt(0) as FontButton
            val target = item.items.firstOrNull()
            // With no item the button text is null and the row is hidden below.
            button.text = target?.name
            val config = item.config.addOnConfig
            // Each colour applies only when ColorUtils2 accepts the config string.
            if (ColorUtils2.isValidColor(config.optString("bgColor"))) button.setBackgroundColor(Color.parseColor(config.optString("bgColor")))
            if (ColorUtils2.isValidColor(config.optString("textColor"))) button.setTextColor(Color.parseColor(config.optString("textColor")))
            // The delegate's context must be an Activity, since the tap casts it; this path
            // bypasses open.
            button.setOnClickListener { target?.let { Navigator.navigate(context as Activity, context, it, "Button") } }
            setVisible(itemView, item.config.isShow && target != null)
        }
    }
}

object PreviewDelegates {
    /** A note shown only while the store is previewed. */
    fun createDelegate(context: Context, hasPreviewMode: Boolean) = rowDelegate<ViewBinding>("preview",
        { _, parent -> FontTextView(parent.context).apply { gravity = Gravity.CENTER }.let { view -> ViewBinding { view } } }) {
        bind {
            (binding.root as FontTextView).text = utils.Translations.translateTitle(item.config.title)
            // hasPreviewMode is fixed when the delegate is created, so toggling preview needs new
            // delegates.
            setVisible(itemView, item.config.isShow && hasPreviewMode)
        }
    }
}

object ProgressDelegates {
    /** A goal: its label and how far it has come ("value" of "max"). */
    fun createDelegate(context: Context) = rowDelegate<ProgressLoaderBinding>("progress",
        { inflater, parent -> ProgressLoaderBinding.inflate(inflater, parent, false) }) {
        bind {
            val config = item.config.addOnConfig
            binding.loaderText.text = utils.Translations.translateTitle(item.config.title)
            // The bar is made determinate so that max and progress are drawn.
            binding.progressIndicator.isIndeterminate = false
            // max goes first because a progress bar clamps progress to its current max. Missing
            // keys give 100 and 0; a "value" of 30 with a "max" of 60 fills half the bar.
            binding.progressIndicator.max = config.optInt("max", 100)
            binding.progressIndicator.progress = config.optInt("value")
            setVisible(itemView, item.config.isShow)
        }
    }
}

object CountdownDelegates {
    /** The time left until the widget's end. */
    fun createDelegate() = rowDelegate<TemplateCountdownWidgetBinding>("countdown",
        { inflater, parent -> TemplateCountdownWidgetBinding.inflate(inflater, parent, false) }) {
        bind {
            // A missing or non-numeric end time becomes 0 before start receives it.
            binding.countdownWidget.start(item.config.widgetEndtime?.toLongOrNull() ?: 0L, item.config.addOnConfig)
            setVisible(itemView, item.config.isShow)
        }
    }
}

object BlogDelegates {
    /** A blog's articles, each with the author, time and lines the config asks for. */
    fun createDelegate(context: Context): AdapterDelegate<List<DelegateItem>> =
        adapterDelegateViewBinding<BlogItem, DelegateItem, TemplateDynamicWidgetBinding>(
            { inflater, parent -> TemplateDynamicWidgetBinding.inflate(inflater, parent, false) }, { item, _, _ -> item is BlogItem }) {
            bind {
                binding.titleWidget.configure(item.config.title, item.config.addOnConfig, item.config.isShowTitle)
                // Clears the views of an earlier item from the reused layout.
                binding.dynamicLayout.removeAllViews()
                val adapter = BlogAdapter(context, item.posts)
                // The adapter serves only as a view factory: each post's view is created fresh,
                // with no convert view, and all of them are added at once.
                for (i in 0 until adapter.count) binding.dynamicLayout.addView(adapter.getView(i, null, binding.dynamicLayout))
                // Hidden when the blog has no posts.
                setVisible(itemView, item.config.isShow && item.posts.isNotEmpty())
            }
        }
}

/**
 * Unlike the others, this delegate needs a non-null Activity, which the tree builder receives.
 */
object CategoryTreeDelegates {
    /** The categories as a tree: a parent opens its children, a leaf opens its category. */
    fun createDelegate(activity: Activity): AdapterDelegate<List<DelegateItem>> =
        adapterDelegateViewBinding<CategoryTreeItem, DelegateItem, TemplateDynamicWidgetBinding>(
            { inflater, parent -> TemplateDynamicWidgetBinding.inflate(inflater, parent, false) }, { item, _, _ -> item is CategoryTreeItem }) {
            bind {
                binding.titleWidget.configure(item.config.title, item.config.addOnConfig, item.config.isShowTitle)
                binding.dynamicLayout.removeAllViews()
                // A new builder and tree on each bind, placed after clearing the layout.
                binding.dynamicLayout.addView(CategoryTreeBuilder().createTreeView(activity, item.categories, item.config.addOnConfig).view)
                setVisible(itemView, item.config.isShow)
            }
        }
}
