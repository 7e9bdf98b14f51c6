package adapter.delegates

import app.databinding.ProductWidgetBinding2

// The search-results card's names for the views of template_product_widget

val ProductWidgetBinding2.mainLayout get() = productCard
val ProductWidgetBinding2.productImagePager get() = productImage
val ProductWidgetBinding2.productDetailsLayout get() = llProductDetails
val ProductWidgetBinding2.addToCartImage get() = ivAddToCart
val ProductWidgetBinding2.productNameText get() = tvProductName
val ProductWidgetBinding2.subtitleText get() = tvSubtitle
val ProductWidgetBinding2.selectedOptionText get() = tvSelectedOptionTitle
val ProductWidgetBinding2.metaText get() = tvMetaField
val ProductWidgetBinding2.secondaryRetailPriceText get() = tvSecondaryRetailPrice
val ProductWidgetBinding2.overlayImage get() = ivOverlayImage
val ProductWidgetBinding2.ratingLayout get() = lLRatingView
val ProductWidgetBinding2.contactForPriceWidget get() = contactForPriceWidgetId
val ProductWidgetBinding2.outOfStockLayout get() = clOutofstock
val ProductWidgetBinding2.outOfStockText get() = tvOutOfStock
val ProductWidgetBinding2.quantityTriggerFrame get() = flQuantityTriggerLayout
val ProductWidgetBinding2.plusMinusTriggerLayout get() = flPlusMinusTrigger
val ProductWidgetBinding2.addButtonCard get() = cvQuantityTrigger
val ProductWidgetBinding2.addBtnParentLayout get() = rlAddBtnParent
val ProductWidgetBinding2.quantityText get() = tvQuantityText
val ProductWidgetBinding2.quantityTriggerPlusImage get() = ivQuantityTriggerPlusButton
val ProductWidgetBinding2.quantityManipulatorLayout get() = lLQuantityManipulator
val ProductWidgetBinding2.plusImage get() = ivPlusBtn
val ProductWidgetBinding2.minusImage get() = ivMinusBtn
