/*
 * Gives the views of the product widget binding the names that the card code uses. Each getter
 * returns the generated binding field directly, so no view is looked up again and nothing new is
 * created.
 */
package adapter.delegates

import app.databinding.TemplateProductWidgetBinding

// The search-results card's names for the views of template_product_widget

val TemplateProductWidgetBinding.mainLayout get() = productCard
val TemplateProductWidgetBinding.productImagePager get() = productImage
val TemplateProductWidgetBinding.productDetailsLayout get() = llProductDetails
val TemplateProductWidgetBinding.addToCartImage get() = ivAddToCart
val TemplateProductWidgetBinding.productNameText get() = tvProductName
val TemplateProductWidgetBinding.subtitleText get() = tvSubtitle
val TemplateProductWidgetBinding.selectedOptionText get() = tvSelectedOptionTitle
val TemplateProductWidgetBinding.metaText get() = tvMetaField
val TemplateProductWidgetBinding.secondaryRetailPriceText get() = tvSecondaryRetailPrice
val TemplateProductWidgetBinding.overlayImage get() = ivOverlayImage
val TemplateProductWidgetBinding.ratingLayout get() = lLRatingView
val TemplateProductWidgetBinding.contactForPriceWidget get() = contactForPriceWidgetId
val TemplateProductWidgetBinding.outOfStockLayout get() = clOutofstock
val TemplateProductWidgetBinding.outOfStockText get() = tvOutOfStock
/**
 * From here on, the names cover the card's quantity controls. Each one is still a direct alias of
 * a single binding field.
 */
val TemplateProductWidgetBinding.quantityTriggerFrame get() = flQuantityTriggerLayout
val TemplateProductWidgetBinding.plusMinusTriggerLayout get() = flPlusMinusTrigger
val TemplateProductWidgetBinding.addButtonCard get() = cvQuantityTrigger
val TemplateProductWidgetBinding.addBtnParentLayout get() = rlAddBtnParent
val TemplateProductWidgetBinding.quantityText get() = tvQuantityText
val TemplateProductWidgetBinding.quantityTriggerPlusImage get() = ivQuantityTriggerPlusButton
val TemplateProductWidgetBinding.quantityManipulatorLayout get() = lLQuantityManipulator
val TemplateProductWidgetBinding.plusImage get() = ivPlusBtn
val TemplateProductWidgetBinding.minusImage get() = ivMinusBtn
