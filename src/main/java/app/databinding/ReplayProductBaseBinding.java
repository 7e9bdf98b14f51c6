/*
 * Abstract data binding for a replay product card. It exposes twelve card views as final fields
 * and declares two @Bindable protected fields that act as the layout variables: the row's product
 * holder and the adapter. The setters for both are abstract, so storing the values and refreshing
 * the views is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.viewholder.ProductViewHolder;
import app.zenbefen.rewynd.ReplayProductAdapter;

/**
 * Data binding base class for zenbefen_rewynd_video_product_item: one product card under a replay,
 * with its price, wishlist heart and play and buy buttons. The variables are the row's product
 * holder and the adapter that handles the buttons.
 */
public abstract class ReplayProductBaseBinding extends ViewDataBinding {
  @NonNull
  public final CustomMaterialButton btnReplayBuy;

  @NonNull
  public final CustomMaterialButton btnReplayPlay;

  @NonNull
  public final QualaroImageView imgReplayProduct;

  @NonNull
  public final LinearLayoutCompat llReplayBuyNowOrPlay;

  @NonNull
  public final LinearLayoutCompat llReplayProductCardView;

  @NonNull
  public final LinearLayoutCompat llReplaySellingPrice;

  @NonNull
  public final LottieAnimationView lottieButtonReplayProductWishlist;

  @NonNull
  public final RelativeLayout rlReplayWishList;

  @NonNull
  public final CustomTextView tvReplayDiscount;

  @NonNull
  public final CustomTextView tvReplayLiveRetailPrice;

  @NonNull
  public final CustomTextView tvReplayProductName;

  @NonNull
  public final CustomTextView tvReplaySellingPrice;

  /**
   * Null until a holder is set, and the setter accepts null as well.
   */
  @Bindable
  protected ProductViewHolder mProductViewHolder;

  /**
   * Typed as the adapter class itself, so the card reaches the adapter directly rather than
   * through a separate listener interface.
   */
  @Bindable
  protected ReplayProductAdapter mProductActionListener;

  /**
   * Views are assigned by position, and several arguments share a type: two buttons, three
   * LinearLayoutCompat and four CustomTextView. The subclass must pass them in exactly this order,
   * because a swap between same-typed views compiles but wires the wrong view.
   */
  protected ReplayProductBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomMaterialButton btnReplayBuy, CustomMaterialButton btnReplayPlay,
      QualaroImageView imgReplayProduct, LinearLayoutCompat llReplayBuyNowOrPlay,
      LinearLayoutCompat llReplayProductCardView, LinearLayoutCompat llReplaySellingPrice,
      LottieAnimationView lottieButtonReplayProductWishlist, RelativeLayout rlReplayWishList,
      CustomTextView tvReplayDiscount, CustomTextView tvReplayLiveRetailPrice,
      CustomTextView tvReplayProductName, CustomTextView tvReplaySellingPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReplayBuy = btnReplayBuy;
    this.btnReplayPlay = btnReplayPlay;
    this.imgReplayProduct = imgReplayProduct;
    this.llReplayBuyNowOrPlay = llReplayBuyNowOrPlay;
    this.llReplayProductCardView = llReplayProductCardView;
    this.llReplaySellingPrice = llReplaySellingPrice;
    this.lottieButtonReplayProductWishlist = lottieButtonReplayProductWishlist;
    this.rlReplayWishList = rlReplayWishList;
    this.tvReplayDiscount = tvReplayDiscount;
    this.tvReplayLiveRetailPrice = tvReplayLiveRetailPrice;
    this.tvReplayProductName = tvReplayProductName;
    this.tvReplaySellingPrice = tvReplaySellingPrice;
  }

  /**
   * Abstract; the subclass decides how the holder is stored and when the views are refreshed.
   */
  public abstract void setProductViewHolder(@Nullable ProductViewHolder productViewHolder);

  /**
   * Null is allowed here, as it is for the holder.
   */
  public abstract void setProductActionListener(@Nullable ReplayProductAdapter productActionListener);
}
