/*
 * Holds the views of the template_title_viewall_widget layout: a background line, a centre label,
 * a title and a view-all label, with the root itself serving as container. inflate builds the tree
 * without attaching it and passes it to bind. bind finds each child by id in field order and
 * returns a binding, or throws an exception naming the first id it could not find.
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

public final class TitleViewAllWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with id bg_line satisfies the lookup.
   */
  @NonNull
  public final View bgLine;

  @NonNull
  public final FontTextView centerTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final FontTextView tvViewAll;

  private TitleViewAllWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull View bgLine,
      @NonNull FontTextView centerTextView, @NonNull ConstraintLayout container,
      @NonNull FontTextView tvTitle, @NonNull FontTextView tvViewAll) {
    this.rootView = rootView;
    this.bgLine = bgLine;
    this.centerTextView = centerTextView;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewAllWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. It must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.template_title_viewall_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewAllWidgetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.bg_line;
      View bgLine = ViewBindings.findChildViewById(rootView, id);
      if (bgLine == null) {
        break missingId;
      }

      id = R.id.center_textview;
      FontTextView centerTextView = ViewBindings.findChildViewById(rootView, id);
      if (centerTextView == null) {
        break missingId;
      }

      // Taken between lookups without a null check. The container is the root cast to
      // ConstraintLayout, which throws a ClassCastException for any other root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      FontTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new TitleViewAllWidgetBinding((ConstraintLayout) rootView, bgLine, centerTextView,
          container, tvTitle, tvViewAll);
    }
    // If tv_view_all alone were absent, id would be R.id.tv_view_all here, and the message would
    // carry its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
