/*
 * Both static inflate methods end in inflateInternal, which creates the subclass registered for
 * the product card layout and casts it to this type. That subclass hands its 51 views to the
 * positional constructor, which stores each one in a final field, and it supplies setProduct.
 * Callers reach individual views through the public fields. The bindable product is held in
 * mProduct for the subclass.
 */
package app.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.Product;
import com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget;
import com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

/**
 * Abstract holder for the views of template_product_widget and the bindable product. The subclass
 * implements setProduct and the binding logic. Every view field is final and assigned once in the
 * constructor, so a binding keeps the same view objects for its whole life.
 */
public abstract class TemplateProductWidgetBinding extends ViewDataBinding {
  /**
   * The only field whose name starts with a capital letter; references must use the name exactly
   * as written.
   */
  @NonNull
  public final RelativeLayout SecondaryWishlistLayout;

  /**
   * One of three CardView fields, along with cvQuantityTrigger and cvSecondaryWishListButton. All
   * three must stay in their constructor positions.
   */
  @NonNull
  public final CardView addBtnCardView;

  /**
   * addBtnMinusImage and addBtnPlusImage are both ImageView and adjacent in the parameter list, so
   * exchanging them would compile silently.
   */
  @NonNull
  public final ImageView addBtnMinusImage;

  @NonNull
  public final ImageView addBtnPlusImage;

  @NonNull
  public final FontTextView addBtnQuantityText;

  @NonNull
  public final FontButton addToCartButton;

  /**
   * clMembership, clOutofstock and productCard are all ConstraintLayout, so a misplaced argument
   * among them is not caught by the compiler.
   */
  @NonNull
  public final ConstraintLayout clMembership;

  @NonNull
  public final ConstraintLayout clOutofstock;

  @NonNull
  public final ContactForPriceWidget contactForPriceWidgetId;

  @NonNull
  public final CardView cvQuantityTrigger;

  @NonNull
  public final CardView cvSecondaryWishListButton;

  /**
   * Declared as RelativeLayout despite its name, so only RelativeLayout and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final RelativeLayout flPlusMinusTrigger;

  @NonNull
  public final FrameLayout flQuantityTriggerLayout;

  /**
   * ivAddToCart, ivMembership and outOfStockImage share the QualaroImageView type, unlike the
   * plain ImageView fields.
   */
  @NonNull
  public final QualaroImageView ivAddToCart;

  @NonNull
  public final QualaroImageView ivMembership;

  /**
   * ivMinusBtn and ivPlusBtn are another adjacent same-typed pair that must not be swapped.
   */
  @NonNull
  public final ImageView ivMinusBtn;

  @NonNull
  public final ImageView ivOverlayImage;

  @NonNull
  public final ImageView ivPlusBtn;

  @NonNull
  public final ImageView ivQuantityTriggerPlusButton;

  @NonNull
  public final LinearLayout lLQuantityManipulator;

  @NonNull
  public final LinearLayoutCompat lLRatingView;

  @NonNull
  public final LinearLayoutCompat llProductDetails;

  @NonNull
  public final LinearLayout minusContainerCenter;

  @NonNull
  public final QualaroImageView outOfStockImage;

  @NonNull
  public final ConstraintLayout productCard;

  @NonNull
  public final LinearLayout plusContainerCenter;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ProductGridVariantChooser productGridVariantChooser;

  /**
   * A ViewPager2 rather than an ImageView, so its pages come from an adapter set on it, not from a
   * single image.
   */
  @NonNull
  public final ViewPager2 productImage;

  @NonNull
  public final RelativeLayout rlAddBtnParent;

  @NonNull
  public final RelativeLayout rlContactForPrice;

  @NonNull
  public final RelativeLayout rlPlusMinusLayout;

  @NonNull
  public final ImageView secondaryWishListButtonCenter;

  @NonNull
  public final FontTextView tvAlternateDiscount;

  @NonNull
  public final FontTextView tvDiscountPercentage;

  @NonNull
  public final FontTextView tvMembershipPrice;

  @NonNull
  public final FontTextView tvMetaField;

  @NonNull
  public final FontTextView tvOutOfStock;

  @NonNull
  public final FontTextView tvProductName;

  /**
   * tvQuantityText and tvSecondaryQuantityText are the two quantity views that receive null text
   * when the product is null.
   */
  @NonNull
  public final FontTextView tvQuantityText;

  @NonNull
  public final FontTextView tvSecondaryQuantityText;

  @NonNull
  public final FontTextView tvRatingCount;

  /**
   * tvRetailPrice and tvSecondaryRetailPrice are both FontTextView but are not adjacent in the
   * parameter list. A mix-up between them shows up only at runtime.
   */
  @NonNull
  public final FontTextView tvRetailPrice;

  @NonNull
  public final FontTextView tvSecondaryDiscount;

  @NonNull
  public final FontTextView tvSecondaryRetailPrice;

  @NonNull
  public final FontTextView tvSelectedOptionTitle;

  @NonNull
  public final FontTextView tvSellingPrice;

  @NonNull
  public final FontTextView tvSubtitle;

  @NonNull
  public final FontTextView tvTotalReviewCount;

  @NonNull
  public final FontTextView vendorText;

  @NonNull
  public final ImageView wishButtonCenter;

  @NonNull
  public final RelativeLayout wishlistLayoutCenter;

  /**
   * Last value passed to setProduct, possibly null. When it is null the subclass binds null text
   * to both quantity views.
   */
  @Bindable
  protected Product mProduct;

  /**
   * The view parameters are assigned to fields by position, and many share a type (over twenty are
   * FontTextView). A subclass that passes two same-typed views in swapped order still compiles but
   * wires the wrong views, so its argument order must follow this list exactly.
   */
  protected TemplateProductWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout SecondaryWishlistLayout, CardView addBtnCardView, ImageView addBtnMinusImage,
      ImageView addBtnPlusImage, FontTextView addBtnQuantityText, FontButton addToCartButton,
      ConstraintLayout clMembership, ConstraintLayout clOutofstock,
      ContactForPriceWidget contactForPriceWidgetId, CardView cvQuantityTrigger,
      CardView cvSecondaryWishListButton, RelativeLayout flPlusMinusTrigger,
      FrameLayout flQuantityTriggerLayout, QualaroImageView ivAddToCart,
      QualaroImageView ivMembership, ImageView ivMinusBtn, ImageView ivOverlayImage,
      ImageView ivPlusBtn, ImageView ivQuantityTriggerPlusButton,
      LinearLayout lLQuantityManipulator, LinearLayoutCompat lLRatingView,
      LinearLayoutCompat llProductDetails, LinearLayout minusContainerCenter,
      QualaroImageView outOfStockImage, ConstraintLayout productCard,
      LinearLayout plusContainerCenter, LinearLayout priceLayout,
      ProductGridVariantChooser productGridVariantChooser, ViewPager2 productImage,
      RelativeLayout rlAddBtnParent, RelativeLayout rlContactForPrice,
      RelativeLayout rlPlusMinusLayout, ImageView secondaryWishListButtonCenter,
      FontTextView tvAlternateDiscount, FontTextView tvDiscountPercentage,
      FontTextView tvMembershipPrice, FontTextView tvMetaField, FontTextView tvOutOfStock,
      FontTextView tvProductName, FontTextView tvQuantityText,
      FontTextView tvSecondaryQuantityText, FontTextView tvRatingCount,
      FontTextView tvRetailPrice, FontTextView tvSecondaryDiscount,
      FontTextView tvSecondaryRetailPrice, FontTextView tvSelectedOptionTitle,
      FontTextView tvSellingPrice, FontTextView tvSubtitle, FontTextView tvTotalReviewCount,
      FontTextView vendorText, ImageView wishButtonCenter, RelativeLayout wishlistLayoutCenter) {
    // _localFieldCount is the number of observable fields the binding watches. The subclass passes
    // 0, so nothing here registers change listeners.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies the parameter of the same name. To check a new field, match its
    // position both in the parameter list and in the subclass's call.
    this.SecondaryWishlistLayout = SecondaryWishlistLayout;
    this.addBtnCardView = addBtnCardView;
    this.addBtnMinusImage = addBtnMinusImage;
    this.addBtnPlusImage = addBtnPlusImage;
    this.addBtnQuantityText = addBtnQuantityText;
    this.addToCartButton = addToCartButton;
    this.clMembership = clMembership;
    this.clOutofstock = clOutofstock;
    this.contactForPriceWidgetId = contactForPriceWidgetId;
    this.cvQuantityTrigger = cvQuantityTrigger;
    this.cvSecondaryWishListButton = cvSecondaryWishListButton;
    this.flPlusMinusTrigger = flPlusMinusTrigger;
    this.flQuantityTriggerLayout = flQuantityTriggerLayout;
    this.ivAddToCart = ivAddToCart;
    this.ivMembership = ivMembership;
    this.ivMinusBtn = ivMinusBtn;
    this.ivOverlayImage = ivOverlayImage;
    this.ivPlusBtn = ivPlusBtn;
    this.ivQuantityTriggerPlusButton = ivQuantityTriggerPlusButton;
    this.lLQuantityManipulator = lLQuantityManipulator;
    this.lLRatingView = lLRatingView;
    this.llProductDetails = llProductDetails;
    this.minusContainerCenter = minusContainerCenter;
    this.outOfStockImage = outOfStockImage;
    // productCard is placed between outOfStockImage and plusContainerCenter to match its parameter
    // position, not its name's alphabetical order.
    this.productCard = productCard;
    this.plusContainerCenter = plusContainerCenter;
    this.priceLayout = priceLayout;
    this.productGridVariantChooser = productGridVariantChooser;
    this.productImage = productImage;
    this.rlAddBtnParent = rlAddBtnParent;
    this.rlContactForPrice = rlContactForPrice;
    this.rlPlusMinusLayout = rlPlusMinusLayout;
    this.secondaryWishListButtonCenter = secondaryWishListButtonCenter;
    this.tvAlternateDiscount = tvAlternateDiscount;
    this.tvDiscountPercentage = tvDiscountPercentage;
    this.tvMembershipPrice = tvMembershipPrice;
    this.tvMetaField = tvMetaField;
    this.tvOutOfStock = tvOutOfStock;
    this.tvProductName = tvProductName;
    this.tvQuantityText = tvQuantityText;
    this.tvSecondaryQuantityText = tvSecondaryQuantityText;
    this.tvRatingCount = tvRatingCount;
    this.tvRetailPrice = tvRetailPrice;
    this.tvSecondaryDiscount = tvSecondaryDiscount;
    this.tvSecondaryRetailPrice = tvSecondaryRetailPrice;
    this.tvSelectedOptionTitle = tvSelectedOptionTitle;
    this.tvSellingPrice = tvSellingPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvTotalReviewCount = tvTotalReviewCount;
    this.vendorText = vendorText;
    this.wishButtonCenter = wishButtonCenter;
    // After this line every view field is set and never reassigned.
    this.wishlistLayoutCenter = wishlistLayoutCenter;
  }

  /**
   * Implementations store the product, mark it dirty and schedule a rebind rather than updating
   * views immediately. Null is accepted.
   */
  public abstract void setProduct(@Nullable Product product);

  /**
   * Convenience overload that binds with the app-wide default component from DataBindingUtil.
   */
  @NonNull
  public static TemplateProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers of this overload pass no component and avoid referencing the deprecated
    // four-argument form directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout parameters for the inflated views. When attachToRoot is true, the
   * inflated layout is also added to root as a child.
   */
  @NonNull
  @Deprecated
  public static TemplateProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to TemplateProductWidgetBinding, so the class registered for
    // template_product_widget must extend it.
    return ViewDataBinding.<TemplateProductWidgetBinding>inflateInternal(inflater, R.layout.template_product_widget, root, attachToRoot, component);
  }
}
