/*
 * Binds one option value row. inflate creates the row, and bind finds its single value label and
 * returns an instance whose root and container fields both point to the root ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;

public final class OptionsValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvOptionValue;

  private OptionsValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvOptionValue) {
    this.rootView = rootView;
    this.container = container;
    this.tvOptionValue = tvOptionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only lends layout params. With attachToParent true the view is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.options_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsValueItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the lookup means a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvOptionValue;
      // The search covers only the children of rootView.
      TextView tvOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionValue == null) {
        break missingId;
      }

      return new OptionsValueItemBinding((ConstraintLayout) rootView, container, tvOptionValue);
    }
    // Only one lookup can fail, so this message always names the tvOptionValue id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
