// Stands in for the data-binding runtime's androidx.viewbinding.ViewBindings.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookups used by view-binding classes. */
public class ViewBindings {
  private ViewBindings() {
  }

  /**
   * Finds the view with the given id below rootView: each direct child and its subtree in turn,
   * never rootView itself. Null when rootView is not a ViewGroup or no such view exists.
   */
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
