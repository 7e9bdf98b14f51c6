/*
 * Abstract data-binding holder for a layout with sort and filter sections. It keeps references to
 * the root LinearLayout, the sort and filter sections with their labels, a separator frame and a
 * divider view. A concrete subclass locates these views and passes them to the constructor. The
 * constructor hands the binding component, root and local field count to ViewDataBinding before
 * storing the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

public abstract class ContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout sortFilterSeparator;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final FontTextView filterText;

  @NonNull
  public final FontTextView sortText;

  @NonNull
  public final View divider;

  protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout sortFilterSeparator, LinearLayout filterLayout, LinearLayout rootLayout,
      LinearLayout sortLayout, FontTextView filterText, FontTextView sortText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortFilterSeparator = sortFilterSeparator;
    this.filterLayout = filterLayout;
    this.rootLayout = rootLayout;
    this.sortLayout = sortLayout;
    this.filterText = filterText;
    this.sortText = sortText;
    this.divider = divider;
  }
}
