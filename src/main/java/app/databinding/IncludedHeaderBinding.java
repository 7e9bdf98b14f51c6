/*
 * Wraps an already inflated view so it can be handled as a ViewBinding. bind does no lookup, so no
 * missing child can make it fail.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for an included header layout. Its callers read no child views, so it holds the
 * included root only.
 */
public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private, so bind is the only way to create one.
   */
  private IncludedHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns a new wrapper on each call. The view is stored, not checked.
   */
  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    return new IncludedHeaderBinding(rootView);
  }
}
