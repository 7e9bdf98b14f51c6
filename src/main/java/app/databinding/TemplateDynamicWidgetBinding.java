/*
 * View binding for the dynamic widget template: a root LinearLayout holding a second LinearLayout
 * and a TitleWidget. inflate creates the layout, optionally attaches it, then defers to bind. bind
 * finds both children by ID and throws a NullPointerException naming the first one that is absent.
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

public final class TemplateDynamicWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final TitleWidget titleWidget;

  private TemplateDynamicWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dynamicLayout, @NonNull TitleWidget titleWidget) {
    this.rootView = rootView;
    this.dynamicLayout = dynamicLayout;
    this.titleWidget = titleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDynamicWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching goes through addView below. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.template_dynamic_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDynamicWidgetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the return, leaving id set to the missing
    // child for the message below. The root is cast to LinearLayout, so bind needs that root type.
    missingId: {
      id = R.id.lLDynamicLayout;
      LinearLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleWidget == null) {
        break missingId;
      }

      return new TemplateDynamicWidgetBinding((LinearLayout) rootView, dynamicLayout, titleWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
