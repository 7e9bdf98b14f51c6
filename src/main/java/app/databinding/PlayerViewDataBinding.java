/*
 * An abstract base that holds every view of the layout as a final typed field, each assigned once
 * by the constructor from views the concrete subclass found. It also declares one bindable
 * fragment variable and leaves the setter to the subclass, so this class never reads the layout
 * itself. It extends ViewDataBinding directly, not PlayerBinding, so code that needs the player
 * view from either class must handle the two types separately.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment;

/**
 * Data binding base class for zenbefen_rewynd_video_fragment: the replay player, its top bar with
 * the back button and viewer count, the product card and the cart and product buttons. The one
 * variable is the fragment that handles the back tap.
 */
public abstract class PlayerViewDataBinding extends ViewDataBinding {
  @NonNull
  public final CustomMaterialButton btnPlayerBuy;

  @NonNull
  public final AppCompatImageButton btnPlayerClose;

  /**
   * Typed as MotionLayout rather than a plain layout, so callers can drive its transitions without
   * a cast.
   */
  @NonNull
  public final MotionLayout clCustomPlayerButton;

  @NonNull
  public final ConstraintLayout clProductCardView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgCartBagReplay;

  @NonNull
  public final AppCompatImageView imgCartHold;

  @NonNull
  public final AppCompatImageView imgPlayerProduct;

  @NonNull
  public final AppCompatImageView imgProductBagReplay;

  @NonNull
  public final LinearLayoutCompat llCartHold;

  @NonNull
  public final LinearLayoutCompat llCartReplay;

  @NonNull
  public final LinearLayoutCompat llPlayerBuyNow;

  @NonNull
  public final LinearLayoutCompat llPlayerSellingPrice;

  @NonNull
  public final LinearLayoutCompat llProductCardView;

  @NonNull
  public final LinearLayoutCompat llProductReplay;

  @NonNull
  public final LinearLayoutCompat llReplayCountTime;

  /**
   * Has the same type and name as PlayerBinding's field, but this class does not inherit from that
   * one.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RelativeLayout rlBackBtnCount;

  @NonNull
  public final RelativeLayout rlPlayerClose;

  @NonNull
  public final CustomTextView tvCartHoldLabel;

  @NonNull
  public final CustomTextView tvPlayerDiscount;

  @NonNull
  public final CustomTextView tvPlayerProductName;

  @NonNull
  public final CustomTextView tvPlayerRetailPrice;

  @NonNull
  public final CustomTextView tvPlayerSellingPrice;

  @NonNull
  public final CustomTextView tvReplayLabel;

  @NonNull
  public final CustomTextView tvReplayLiveVideoCartCount;

  @NonNull
  public final CustomTextView tvReplayLiveVideoProductCount;

  @NonNull
  public final CustomTextView tvRewyndCartHoldCount;

  @NonNull
  public final CustomTextView tvViewerCount;

  @Bindable
  protected ZenbefenReplayLiveVideoFragment mFragment;

  /**
   * The 29 views arrive sorted alphabetically by field name, not in layout order. There are ten
   * CustomTextViews, seven LinearLayoutCompats and five AppCompatImageViews, so a call site that
   * swaps two of the same type would still compile and bind the wrong views.
   */
  protected PlayerViewDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomMaterialButton btnPlayerBuy, AppCompatImageButton btnPlayerClose,
      MotionLayout clCustomPlayerButton, ConstraintLayout clProductCardView,
      AppCompatImageView imgBack, AppCompatImageView imgCartBagReplay,
      AppCompatImageView imgCartHold, AppCompatImageView imgPlayerProduct,
      AppCompatImageView imgProductBagReplay, LinearLayoutCompat llCartHold,
      LinearLayoutCompat llCartReplay, LinearLayoutCompat llPlayerBuyNow,
      LinearLayoutCompat llPlayerSellingPrice, LinearLayoutCompat llProductCardView,
      LinearLayoutCompat llProductReplay, LinearLayoutCompat llReplayCountTime,
      StyledPlayerView playerView, RelativeLayout rlBackBtnCount, RelativeLayout rlPlayerClose,
      CustomTextView tvCartHoldLabel, CustomTextView tvPlayerDiscount,
      CustomTextView tvPlayerProductName, CustomTextView tvPlayerRetailPrice,
      CustomTextView tvPlayerSellingPrice, CustomTextView tvReplayLabel,
      CustomTextView tvReplayLiveVideoCartCount, CustomTextView tvReplayLiveVideoProductCount,
      CustomTextView tvRewyndCartHoldCount, CustomTextView tvViewerCount) {
    // All the fields are final, so each must be assigned exactly once here, after ViewDataBinding
    // is built with the field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayerBuy = btnPlayerBuy;
    this.btnPlayerClose = btnPlayerClose;
    this.clCustomPlayerButton = clCustomPlayerButton;
    this.clProductCardView = clProductCardView;
    this.imgBack = imgBack;
    this.imgCartBagReplay = imgCartBagReplay;
    this.imgCartHold = imgCartHold;
    this.imgPlayerProduct = imgPlayerProduct;
    this.imgProductBagReplay = imgProductBagReplay;
    this.llCartHold = llCartHold;
    this.llCartReplay = llCartReplay;
    this.llPlayerBuyNow = llPlayerBuyNow;
    this.llPlayerSellingPrice = llPlayerSellingPrice;
    this.llProductCardView = llProductCardView;
    this.llProductReplay = llProductReplay;
    this.llReplayCountTime = llReplayCountTime;
    this.playerView = playerView;
    this.rlBackBtnCount = rlBackBtnCount;
    this.rlPlayerClose = rlPlayerClose;
    this.tvCartHoldLabel = tvCartHoldLabel;
    this.tvPlayerDiscount = tvPlayerDiscount;
    this.tvPlayerProductName = tvPlayerProductName;
    this.tvPlayerRetailPrice = tvPlayerRetailPrice;
    this.tvPlayerSellingPrice = tvPlayerSellingPrice;
    this.tvReplayLabel = tvReplayLabel;
    this.tvReplayLiveVideoCartCount = tvReplayLiveVideoCartCount;
    this.tvReplayLiveVideoProductCount = tvReplayLiveVideoProductCount;
    this.tvRewyndCartHoldCount = tvRewyndCartHoldCount;
    this.tvViewerCount = tvViewerCount;
  }

  /**
   * Abstract, so the subclass decides how a new fragment is stored and bound. The annotation
   * allows null.
   */
  public abstract void setFragment(@Nullable ZenbefenReplayLiveVideoFragment fragment);
}
