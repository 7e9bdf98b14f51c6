/*
 * Abstract data-binding holder for the empty-state widget layout, exposing an icon image plus
 * title and subtitle text views. Its inflate methods build R.layout.template_empty_state_widget
 * through ViewDataBinding. The three-argument form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public abstract class TemplateEmptyStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final FontTextView subtitle;

  protected TemplateEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, FontTextView title, FontTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static TemplateEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through here. The inflater both sizes the view for root
    // and adds it to root when attachToRoot is true.
    return ViewDataBinding.<TemplateEmptyStateBinding>inflateInternal(inflater, R.layout.template_empty_state_widget, root, attachToRoot, component);
  }
}
