/*
 * Abstract data-binding holder for the template_header_widget layout, whose single exposed view is
 * a HeaderViewLayout. The three-argument inflate supplies DataBindingUtil's default component and
 * forwards to the four-argument form. That form asks ViewDataBinding.inflateInternal to inflate
 * the layout and return the matching concrete binding. With a null root, attachToRoot has no
 * parent to join.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.widget.header.HeaderViewLayout;

public abstract class TemplateHeaderWidgetBinding extends ViewDataBinding {
  @NonNull
  public final HeaderViewLayout headerView;

  protected TemplateHeaderWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderViewLayout headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
  }

  @NonNull
  public static TemplateHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TemplateHeaderWidgetBinding>inflateInternal(inflater, R.layout.template_header_widget, root, attachToRoot, component);
  }
}
