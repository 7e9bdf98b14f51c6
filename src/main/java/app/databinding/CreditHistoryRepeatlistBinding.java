/*
 * Binds one credit history row. inflate creates the row's view tree, then bind looks up the
 * comment, credit and date text views under it and wraps them with the root in an instance whose
 * fields give typed access. The root serves as both getRoot() and the container field, so the
 * layout root must be a ConstraintLayout. Lookups run in a fixed order and stop at the first view
 * that is absent.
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

public final class CreditHistoryRepeatlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView commentText;

  @NonNull
  public final FontTextView creditText;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final ConstraintLayout container;

  private CreditHistoryRepeatlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView commentText, @NonNull FontTextView creditText,
      @NonNull FontTextView dateText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.creditText = creditText;
    this.dateText = dateText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditHistoryRepeatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params here. Attachment is
    // decided by attachToParent below, and when that flag is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.credit_history_repeatlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditHistoryRepeatlistBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup breaks out of the labelled block, it
    // still names the view that was missing.
    int id;
    missingId: {
      id = R.id.comment;
      FontTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.creditText;
      FontTextView creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.dateTxt;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root doubles as the container, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CreditHistoryRepeatlistBinding((ConstraintLayout) rootView, commentText,
          creditText, dateText, container);
    }
    // Reached only through a break. For example, if comment and creditText are found but dateTxt
    // is absent, id is R.id.dateTxt and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
