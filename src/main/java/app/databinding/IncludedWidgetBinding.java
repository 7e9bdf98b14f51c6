/*
 * Wraps a view that is already inflated so it can be used as a ViewBinding. Nothing inside the
 * view is searched for.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a layout included in a screen's layout. It holds only the included root.
 */
public final class IncludedWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private, so bind is the only factory.
   */
  private IncludedWidgetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds a new wrapper each time. getRoot hands back exactly this view.
   */
  @NonNull
  public static IncludedWidgetBinding bind(@NonNull View rootView) {
    return new IncludedWidgetBinding(rootView);
  }
}
