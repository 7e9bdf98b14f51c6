/*
 * Binds an option block. inflate creates the view tree, and bind looks up the icon, the value list
 * and the name label by id. It returns an instance that exposes these views with the root
 * ConstraintLayout, which fills both the root and container fields. Lookups run in a fixed order
 * and stop at the first absent view, whose resource name goes into a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;

public final class OptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView optionsIcon;

  @NonNull
  public final RecyclerView optionsValues;

  @NonNull
  public final TextView optionName;

  private OptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView optionsIcon,
      @NonNull RecyclerView optionsValues, @NonNull TextView optionName) {
    this.rootView = rootView;
    this.container = container;
    this.optionsIcon = optionsIcon;
    this.optionsValues = optionsValues;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params. When attachToParent is true the
    // view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still identifies the view that was not
    // found.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivOptions;
      // findChildViewById searches only beneath rootView, so a view with this id elsewhere in the
      // window is not found.
      AppCompatImageView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.rvOptionsValues;
      RecyclerView optionsValues = ViewBindings.findChildViewById(rootView, id);
      if (optionsValues == null) {
        break missingId;
      }

      id = R.id.tvOptionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      return new OptionLayoutBinding((ConstraintLayout) rootView, container, optionsIcon,
          optionsValues, optionName);
    }
    // For example, if ivOptions is found but rvOptionsValues is absent, id still holds
    // R.id.rvOptionsValues and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
