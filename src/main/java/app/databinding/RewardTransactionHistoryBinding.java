/*
 * View binding for the reward transaction history item: four text views plus the root
 * ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up each child by
 * ID and builds the binding only when all four are found; otherwise it throws with the missing
 * ID's resource name. No data-binding runtime is involved, so nothing is rebound after creation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public final class RewardTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FontTextView amountText;

  @NonNull
  public final FontTextView cancelDiscountCodeText;

  @NonNull
  public final FontTextView codesText;

  @NonNull
  public final FontTextView copyDiscountCodeText;

  /**
   * This is the same object as rootLayout, because bind casts the root view once for each field.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private RewardTransactionHistoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontTextView amountText, @NonNull FontTextView cancelDiscountCodeText,
      @NonNull FontTextView codesText, @NonNull FontTextView copyDiscountCodeText,
      @NonNull ConstraintLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.amountText = amountText;
    this.cancelDiscountCodeText = cancelDiscountCodeText;
    this.codesText = codesText;
    this.copyDiscountCodeText = copyDiscountCodeText;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RewardTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the parent only supplies layout parameters; addView attaches
    // the root only when requested.
    View root = inflater.inflate(R.layout.template_reward_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardTransactionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the shared error path. id is set
    // before each lookup, so it always names the view that was missing.
    missingId: {
      id = R.id.amountText;
      FontTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The field name differs from the layout ID, which ends in Textview.
      id = R.id.cancelDiscountCodeTextview;
      FontTextView cancelDiscountCodeText = ViewBindings.findChildViewById(rootView, id);
      if (cancelDiscountCodeText == null) {
        break missingId;
      }

      id = R.id.codes_text;
      FontTextView codesText = ViewBindings.findChildViewById(rootView, id);
      if (codesText == null) {
        break missingId;
      }

      id = R.id.copyDiscountCodeTextview;
      FontTextView copyDiscountCodeText = ViewBindings.findChildViewById(rootView, id);
      if (copyDiscountCodeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new RewardTransactionHistoryBinding((ConstraintLayout) rootView, amountText,
          cancelDiscountCodeText, codesText, copyDiscountCodeText, rootContainer);
    }
    // Reached only through a break. The message ends with the full resource name, for example
    // package:id/codes_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
