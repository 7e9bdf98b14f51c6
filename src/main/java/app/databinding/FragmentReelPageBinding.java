/*
 * Holds typed references to the six views of the reel page layout and creates them through the
 * shared data binding inflation path. The only public inflater uses the default component, gives
 * no parent and does not attach, so the caller must add the returned root to a container itself.
 * The constructor only stores the views it is handed, and a subclass looks them up and passes them
 * in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

/**
 * Each view field is final, is set once in the constructor, and is annotated as never null.
 */
public abstract class FragmentReelPageBinding extends ViewDataBinding {
  @NonNull
  public final CustomMaterialButton btnAddToCart;

  @NonNull
  public final CardView cardProduct;

  @NonNull
  public final ShapeableImageView ivProductImage;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final CustomTextView tvProductName;

  @NonNull
  public final CustomTextView tvSellingPrice;

  protected FragmentReelPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomMaterialButton btnAddToCart, CardView cardProduct, ShapeableImageView ivProductImage,
      StyledPlayerView playerView, CustomTextView tvProductName, CustomTextView tvSellingPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddToCart = btnAddToCart;
    this.cardProduct = cardProduct;
    this.ivProductImage = ivProductImage;
    this.playerView = playerView;
    this.tvProductName = tvProductName;
    this.tvSellingPrice = tvSellingPrice;
  }

  @NonNull
  public static FragmentReelPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, so both overloads end up in the same inflation
    // call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReelPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, no parent layout params are applied to the root
    // view.
    return (FragmentReelPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reel_page, null, false, component);
  }
}
