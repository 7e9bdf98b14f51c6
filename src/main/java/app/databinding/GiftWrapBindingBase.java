/*
 * An abstract binding base that stores six views found by a concrete subclass. Callers reach the
 * check box, the card, the image and the three texts as typed final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontCheckBox;
import com.qualaro.widget.other.FontTextView;

/**
 * Views of template_gift_wrapper. cardView is the root.
 */
public abstract class GiftWrapBindingBase extends ViewDataBinding {
  @NonNull
  public final FontCheckBox giftWrapCheckBox;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final QualaroImageView giftWrapImage;

  @NonNull
  public final FontTextView descriptionText;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView titleText;

  /**
   * The arguments are stored as given after ViewDataBinding is set up. The three FontTextViews
   * share one type, so swapping description, price and title at the call site would still compile
   * and bind the wrong views.
   */
  protected GiftWrapBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FontCheckBox giftWrapCheckBox, CardView cardView, QualaroImageView giftWrapImage,
      FontTextView descriptionText, FontTextView priceText, FontTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftWrapCheckBox = giftWrapCheckBox;
    this.cardView = cardView;
    this.giftWrapImage = giftWrapImage;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.titleText = titleText;
  }
}
