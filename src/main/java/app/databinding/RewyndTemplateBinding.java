/*
 * Binds the layout_rewynd_template layout: inflate creates the tree under a LinearLayout root, and
 * bind fetches its parent container and title widget by id. bind throws on the first missing child
 * and names it, so a returned binding always holds all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

public final class RewyndTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat llParentView;

  @NonNull
  public final TitleWidget twTitleWidget;

  private RewyndTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llParentView, @NonNull TitleWidget twTitleWidget) {
    this.rootView = rootView;
    this.llParentView = llParentView;
    this.twTitleWidget = twTitleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewyndTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params; attaching happens only
    // below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_rewynd_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewyndTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in order, container first. The labelled block exits with id set to the
    // first one missing, e.g. R.id.llParentView even when the title is also absent.
    missingId: {
      id = R.id.llParentView;
      LinearLayoutCompat llParentView = ViewBindings.findChildViewById(rootView, id);
      if (llParentView == null) {
        break missingId;
      }

      id = R.id.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(rootView, id);
      if (twTitleWidget == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new RewyndTemplateBinding((LinearLayout) rootView, llParentView, twTitleWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
