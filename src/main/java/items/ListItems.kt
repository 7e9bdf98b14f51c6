package items

import app.delegate.DelegateItem
import com.qualaro.model.Product

/** A product card of a product list. */
class ProductItem(val product: Product?) : DelegateItem()

/** The row a product list shows when nothing matches. */
class EmptyProductsItem : DelegateItem()

/** A row that shows the collection's image widget as laid out. */
class ContextItem : DelegateItem()

/** A row that shows the collection's description widget as laid out. */
class EmptyStateItem : DelegateItem()
