package widgetitems

import app.delegate.DelegateItem
import com.qualaro.model.BannerConfig
import com.qualaro.model.Blog
import com.qualaro.model.CategoryItem
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product

/** A video banner: its video, aspect ratio and overlay in dynamicObject. */
class BannerItem(val bannerConfig: BannerConfig?, val dynamicObject: DynamicObject) : DelegateItem(bannerConfig)

/** A product grid: the products of the widget's items (its collections). */
class ProductGridItem(val config: BannerConfig?, val products: List<Product>, val items: List<DynamicObject>) : DelegateItem(config)

/** A category menu: one label per category. */
class CategoryMenuItem(val config: BannerConfig?, val menuItems: List<String>, val categories: List<CategoryItem>) : DelegateItem(config)

/** A horizontal list of the widget's items. */
class SliderItem(val config: BannerConfig?, val products: List<DynamicObject>) : DelegateItem(config)

/** A widget drawn from its items alone (banner, text, html, button, image, countdown, ...). */
class WidgetRow(val config: BannerConfig, val items: List<DynamicObject>) : DelegateItem(config)

/** A blog's articles; loaded with the widget. */
class BlogItem(val config: BannerConfig, val posts: MutableList<Blog>) : DelegateItem(config)

/** The store's categories as a tree that opens level by level. */
class CategoryTreeItem(val config: BannerConfig, val categories: List<CategoryItem>) : DelegateItem(config)
