/*
 * Exposes the views of a TemplateProductWidgetBinding as public final fields under a second set of
 * names, copying each reference once in the private constructor. Instances come only from inflate,
 * which inflates the data binding and wraps it, so the fields and the wrapped binding always refer
 * to the same views. The product and rebinding pass straight through: setProduct hands the product
 * to the data binding, invalidateAll asks it to rebind, and getRoot returns its root. Fields are
 * fixed at construction, so another card needs another instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.TemplateProductWidgetBinding;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.Product;
import com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget;
import com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

/**
 * The product card of template_product_widget under the names the product grid adapter uses. The
 * views and the bound product belong to the card's data binding, TemplateProductWidgetBinding,
 * which this class wraps; several names differ from it, for example mainLayout is its productCard.
 */
public final class ProductWidgetBinding implements ViewBinding {
  /**
   * The only owner of the product variable and the binding expressions; the public fields are
   * plain view references.
   */
  @NonNull
  private final TemplateProductWidgetBinding binding;

  @NonNull
  public final RelativeLayout SecondaryWishlistLayout;

  /**
   * The data binding's addBtnCardView, a different CardView from addBtnParentLayout below.
   */
  @NonNull
  public final CardView addBtnCardView;

  @NonNull
  public final ImageView addBtnMinusImage;

  /**
   * Taken from cvQuantityTrigger, not from a view of this name.
   */
  @NonNull
  public final CardView addBtnParentLayout;

  @NonNull
  public final ImageView addBtnPlusImage;

  @NonNull
  public final FontButton addToCartButton;

  /**
   * The data binding's ivAddToCart.
   */
  @NonNull
  public final QualaroImageView addToCartImage;

  @NonNull
  public final ConstraintLayout clMembership;

  /**
   * The data binding's contactForPriceWidgetId.
   */
  @NonNull
  public final ContactForPriceWidget contactForPriceWidget;

  @NonNull
  public final QualaroImageView ivMembership;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * The data binding's tvMetaField.
   */
  @NonNull
  public final FontTextView metaText;

  /**
   * The data binding's ivMinusBtn, a separate view from addBtnMinusImage.
   */
  @NonNull
  public final ImageView minusImage;

  @NonNull
  public final ImageView overlayImage;

  /**
   * The data binding's ivPlusBtn, a separate view from addBtnPlusImage.
   */
  @NonNull
  public final ImageView plusImage;

  /**
   * Holds flQuantityTriggerLayout despite its plus-minus name; plusMinusTriggerLayout is
   * flPlusMinusTrigger.
   */
  @NonNull
  public final FrameLayout plusMinusContainer;

  @NonNull
  public final RelativeLayout plusMinusTriggerLayout;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * The data binding's llProductDetails.
   */
  @NonNull
  public final LinearLayoutCompat productDetailsLayout;

  /**
   * The data binding's productImage, which is a ViewPager2, so product images are pages rather
   * than one ImageView.
   */
  @NonNull
  public final ViewPager2 productImagePager;

  /**
   * The data binding's lLQuantityManipulator.
   */
  @NonNull
  public final LinearLayout quantityManipulatorLayout;

  /**
   * The quantity shown on the trigger card while the product is in the cart.
   */
  @NonNull
  public final FontTextView quantityTriggerText;

  /**
   * The quantity between the minus and plus buttons of the add-to-cart row.
   */
  @NonNull
  public final FontTextView quantityText;

  /**
   * The plus icon shown on the trigger card while the product is not in the cart.
   */
  @NonNull
  public final ImageView quantityTriggerPlusImage;

  /**
   * The add-to-cart row below the details.
   */
  @NonNull
  public final RelativeLayout quantityTriggerFrame;

  /**
   * The data binding's lLRatingView.
   */
  @NonNull
  public final LinearLayoutCompat ratingLayout;

  @NonNull
  public final RelativeLayout rlPlusMinusLayout;

  /**
   * The data binding's tvSecondaryRetailPrice.
   */
  @NonNull
  public final FontTextView secondaryRetailPriceText;

  @NonNull
  public final ImageView secondaryWishListButtonCenter;

  /**
   * The data binding's tvSelectedOptionTitle.
   */
  @NonNull
  public final FontTextView selectedOptionText;

  /**
   * The data binding's tvSubtitle.
   */
  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView tvAlternateDiscount;

  @NonNull
  public final FontTextView tvDiscountPercentage;

  @NonNull
  public final FontTextView tvMembershipPrice;

  @NonNull
  public final FontTextView tvProductName;

  @NonNull
  public final FontTextView tvRetailPrice;

  @NonNull
  public final FontTextView tvSecondaryDiscount;

  @NonNull
  public final FontTextView tvSellingPrice;

  /**
   * The data binding's productGridVariantChooser.
   */
  @NonNull
  public final ProductGridVariantChooser variantChooser;

  @NonNull
  public final FontTextView vendorText;

  @NonNull
  public final ImageView wishButtonCenter;

  @NonNull
  public final RelativeLayout wishlistLayoutCenter;

  /**
   * Reads every view once from the data binding, whose view fields are final, so each field here
   * names the same view object as its counterpart there for the wrapper's whole life.
   */
  private ProductWidgetBinding(@NonNull TemplateProductWidgetBinding binding) {
    this.binding = binding;
    this.SecondaryWishlistLayout = binding.SecondaryWishlistLayout;
    this.addBtnCardView = binding.addBtnCardView;
    this.addBtnMinusImage = binding.addBtnMinusImage;
    this.addBtnParentLayout = binding.cvQuantityTrigger;
    this.addBtnPlusImage = binding.addBtnPlusImage;
    this.addToCartButton = binding.addToCartButton;
    this.addToCartImage = binding.ivAddToCart;
    this.clMembership = binding.clMembership;
    this.contactForPriceWidget = binding.contactForPriceWidgetId;
    this.ivMembership = binding.ivMembership;
    this.mainLayout = binding.productCard;
    this.metaText = binding.tvMetaField;
    this.minusImage = binding.ivMinusBtn;
    this.overlayImage = binding.ivOverlayImage;
    this.plusImage = binding.ivPlusBtn;
    this.plusMinusContainer = binding.flQuantityTriggerLayout;
    this.plusMinusTriggerLayout = binding.flPlusMinusTrigger;
    this.priceLayout = binding.priceLayout;
    this.productDetailsLayout = binding.llProductDetails;
    this.productImagePager = binding.productImage;
    this.quantityManipulatorLayout = binding.lLQuantityManipulator;
    // The quantity names cross over: quantityTriggerText is tvQuantityText, while quantityText is
    // the add-button row's addBtnQuantityText.
    this.quantityTriggerText = binding.tvQuantityText;
    this.quantityText = binding.addBtnQuantityText;
    this.quantityTriggerPlusImage = binding.ivQuantityTriggerPlusButton;
    // quantityTriggerFrame is the data binding's rlAddBtnParent.
    this.quantityTriggerFrame = binding.rlAddBtnParent;
    this.ratingLayout = binding.lLRatingView;
    this.rlPlusMinusLayout = binding.rlPlusMinusLayout;
    this.secondaryRetailPriceText = binding.tvSecondaryRetailPrice;
    this.secondaryWishListButtonCenter = binding.secondaryWishListButtonCenter;
    this.selectedOptionText = binding.tvSelectedOptionTitle;
    this.subtitleText = binding.tvSubtitle;
    this.tvAlternateDiscount = binding.tvAlternateDiscount;
    this.tvDiscountPercentage = binding.tvDiscountPercentage;
    this.tvMembershipPrice = binding.tvMembershipPrice;
    this.tvProductName = binding.tvProductName;
    this.tvRetailPrice = binding.tvRetailPrice;
    this.tvSecondaryDiscount = binding.tvSecondaryDiscount;
    this.tvSellingPrice = binding.tvSellingPrice;
    this.variantChooser = binding.productGridVariantChooser;
    this.vendorText = binding.vendorText;
    this.wishButtonCenter = binding.wishButtonCenter;
    this.wishlistLayoutCenter = binding.wishlistLayoutCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The same view inflate may already have attached to its parent.
    return binding.getRoot();
  }

  /**
   * Rebinds the product's quantity to the card's quantity texts.
   */
  public void invalidateAll() {
    // Marks every binding expression dirty and schedules a rebind, so the views re-read the
    // product even when the same Product object changed in place and was not set again.
    binding.invalidateAll();
  }

  public void setProduct(@Nullable Product product) {
    // Null is passed on as is; data binding applies the change at its next rebind, not during this
    // call.
    binding.setProduct(product);
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the card is added to parent as it is inflated; with false, parent
    // only supplies layout parameters.
    return new ProductWidgetBinding(TemplateProductWidgetBinding.inflate(inflater, parent, attachToParent));
  }
}
