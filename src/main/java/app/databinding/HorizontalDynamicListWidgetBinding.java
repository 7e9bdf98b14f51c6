/*
 * Holds the views of the template_horizontal_dynamic_list_widget layout: a HorizontalRecyclerView,
 * left and right navigation images and a TitleWidget. inflate builds the view tree without
 * attaching it and hands it to bind. bind finds each required child by id and either returns a
 * binding or throws an exception naming the first id it could not find. The root view doubles as
 * the container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

public final class HorizontalDynamicListWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView leftNavigation;

  @NonNull
  public final AppCompatImageView rightNavigation;

  @NonNull
  public final HorizontalRecyclerView dynamicList;

  @NonNull
  public final TitleWidget titleWidget;

  private HorizontalDynamicListWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView leftNavigation,
      @NonNull AppCompatImageView rightNavigation, @NonNull HorizontalRecyclerView dynamicList,
      @NonNull TitleWidget titleWidget) {
    this.rootView = rootView;
    this.container = container;
    this.leftNavigation = leftNavigation;
    this.rightNavigation = rightNavigation;
    this.dynamicList = dynamicList;
    this.titleWidget = titleWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDynamicListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind runs on the new root itself. Passing parent
    // still lets the inflater build layout params for it. parent must be non-null when
    // attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(R.layout.template_horizontal_dynamic_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDynamicListWidgetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The container is the root itself, cast without a lookup. A root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than with the missing-view
      // message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imgLeftNavigation;
      AppCompatImageView leftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (leftNavigation == null) {
        break missingId;
      }

      id = R.id.imgRightNavigation;
      AppCompatImageView rightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rightNavigation == null) {
        break missingId;
      }

      id = R.id.rvDynamicList;
      HorizontalRecyclerView dynamicList = ViewBindings.findChildViewById(rootView, id);
      if (dynamicList == null) {
        break missingId;
      }

      id = R.id.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleWidget == null) {
        break missingId;
      }

      return new HorizontalDynamicListWidgetBinding((ConstraintLayout) rootView, container,
          leftNavigation, rightNavigation, dynamicList, titleWidget);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // an absent right navigation image leaves id at R.id.imgRightNavigation, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
