package app.widgetstate

import app.delegate.DelegateItem
import com.qualaro.model.BannerConfig
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product

/** An image slider: one page per item. */
class SliderWidgetState(val widget: BannerConfig?, val products: List<DynamicObject>) : DelegateItem(widget)

/** A simple list: one row per item. */
class ListWidgetState(val widget: BannerConfig?, val products: List<DynamicObject>) : DelegateItem(widget)

/** A product slider: the products of the widget's items (its collections). */
class ProductWidgetState(val widget: BannerConfig?, val products: List<Product>, val items: List<DynamicObject>) : DelegateItem(widget)
