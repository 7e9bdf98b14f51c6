/*
 * Binds the share bottom sheet layout under a ConstraintLayout root: a share button, two
 * checkboxes, a radio group with single and multiple choices, a price input, texts and two plain
 * divider views. inflate builds the tree, and bind looks up each of the thirteen children by id in
 * a fixed order. The binding therefore either holds every view or is never created. The first
 * missing child ends the lookup with an exception naming its resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.FontTextView;

public final class ShareBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final: callers reach the views directly, and each one is set once in the
   * constructor.
   */
  @NonNull
  public final FontTextView btnShare;

  @NonNull
  public final CheckBox cbChangeSellingPrice;

  @NonNull
  public final CheckBox cbProductDescription;

  @NonNull
  public final ConstraintLayout shareHeaderLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton multipleRadioButton;

  @NonNull
  public final RadioButton singleRadioButton;

  @NonNull
  public final CustomTextInputEditText tiChangePrice;

  @NonNull
  public final FontTextView sendPhotosText;

  @NonNull
  public final CustomTextView shareText;

  /**
   * dividerView and lineView are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View lineView;

  /**
   * Parameters are taken in the same order bind passes them, and changePriceInput lands in
   * tiChangePrice. Reordering them means changing both sides together.
   */
  private ShareBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView btnShare,
      @NonNull CheckBox cbChangeSellingPrice, @NonNull CheckBox cbProductDescription,
      @NonNull ConstraintLayout shareHeaderLayout, @NonNull AppCompatImageView closeButton,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton multipleRadioButton,
      @NonNull RadioButton singleRadioButton,
      @NonNull CustomTextInputEditText changePriceInput, @NonNull FontTextView sendPhotosText,
      @NonNull CustomTextView shareText, @NonNull View dividerView, @NonNull View lineView) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.cbChangeSellingPrice = cbChangeSellingPrice;
    this.cbProductDescription = cbProductDescription;
    this.shareHeaderLayout = shareHeaderLayout;
    this.closeButton = closeButton;
    this.radioGroup = radioGroup;
    this.multipleRadioButton = multipleRadioButton;
    this.singleRadioButton = singleRadioButton;
    this.tiChangePrice = changePriceInput;
    this.sendPhotosText = sendPhotosText;
    this.shareText = shareText;
    this.dividerView = dividerView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so inflation uses the parent's layout params without adding the view;
    // addView below attaches only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_share_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the child that failed. With
    // btnShare present and cbChangeSellingPrice absent, the message names cbChangeSellingPrice.
    missingId: {
      id = R.id.btnShare;
      FontTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // Both checkboxes are required, but their checked state is not read here.
      id = R.id.cbChangeSellingPrice;
      CheckBox cbChangeSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeSellingPrice == null) {
        break missingId;
      }

      id = R.id.cbProductDescription;
      CheckBox cbProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (cbProductDescription == null) {
        break missingId;
      }

      // Several field names differ from their layout ids: shareHeaderLayout comes from
      // clShareLayoutHeader, closeButton from close, radioGroup from rbLayout, the radio buttons
      // from rbMultiple and rbSingle, and tiChangePrice keeps its id's name. Rename with care.
      id = R.id.clShareLayoutHeader;
      ConstraintLayout shareHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareHeaderLayout == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rbLayout;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbMultiple;
      RadioButton multipleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (multipleRadioButton == null) {
        break missingId;
      }

      id = R.id.rbSingle;
      RadioButton singleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (singleRadioButton == null) {
        break missingId;
      }

      id = R.id.tiChangePrice;
      CustomTextInputEditText changePriceInput = ViewBindings.findChildViewById(rootView, id);
      if (changePriceInput == null) {
        break missingId;
      }

      id = R.id.tvSendPhotos;
      FontTextView sendPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (sendPhotosText == null) {
        break missingId;
      }

      id = R.id.tvShare;
      CustomTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // view2 and viewLine are required even though only View is asked of them; either one missing
      // aborts the whole bind.
      id = R.id.view2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails if the layout's root has another type.
      return new ShareBottomSheetBinding((ConstraintLayout) rootView, btnShare, cbChangeSellingPrice,
          cbProductDescription, shareHeaderLayout, closeButton, radioGroup, multipleRadioButton,
          singleRadioButton, changePriceInput, sendPhotosText, shareText, dividerView, lineView);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message, for example naming rbSingle when that radio button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
