/*
 * Declares the two views of the template_space_widget layout, a LinearLayout root and a spacer
 * View, and offers the inflate entry points that create a binding for that layout. Both inflate
 * overloads end in ViewDataBinding.inflateInternal; the short one supplies the library's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public abstract class SpaceWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View spaceLayout;

  protected SpaceWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, View spaceLayout) {
    // The local field count goes straight to ViewDataBinding, which sizes its observed-field
    // tracking by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.spaceLayout = spaceLayout;
  }

  @NonNull
  public static SpaceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpaceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast requires that the binding created for template_space_widget be a SpaceWidgetBinding
    // subtype such as SpaceWidgetBindingImpl; otherwise it throws ClassCastException.
    return (SpaceWidgetBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.template_space_widget, root, attachToRoot, component);
  }
}
