/*
 * Binds the image grid widget layout, whose root is a LinearLayout: inflate creates the tree and
 * bind collects the dynamic grid and the title widget beneath it. bind checks each required child
 * in turn and throws on the first one absent, naming its id; a binding is built only when both
 * exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView;

public final class ImageGridWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicGridView dynamicGrid;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TitleWidget titleWidget;

  private ImageGridWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicGridView dynamicGrid, @NonNull LinearLayout parentLayout,
      @NonNull TitleWidget titleWidget) {
    this.rootView = rootView;
    this.dynamicGrid = dynamicGrid;
    this.parentLayout = parentLayout;
    this.titleWidget = titleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; addView below attaches only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.template_image_grid_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.igDynamicGrid;
      DynamicGridView dynamicGrid = ViewBindings.findChildViewById(rootView, id);
      if (dynamicGrid == null) {
        break missingId;
      }

      // parentLayout is the root itself, not a child, so it needs no lookup and is the same object
      // getRoot returns; the cast fails if the layout's root is not a LinearLayout.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleWidget == null) {
        break missingId;
      }

      return new ImageGridWidgetBinding((LinearLayout) rootView, dynamicGrid, parentLayout,
          titleWidget);
    }
    // Reached only by a break: id then holds the child that was not found, e.g. R.id.twTitleWidget
    // when the grid exists but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
