// Stands in for the data-binding runtime's androidx.viewbinding.ViewBinding.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views, reachable from its root view. */
public interface ViewBinding {
  View getRoot();
}
