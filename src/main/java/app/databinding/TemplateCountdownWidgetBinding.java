/*
 * Exposes the countdown template's timer widget and inflates that layout through the shared data
 * binding path, optionally into a parent group. The caller's attachToRoot decides whether the new
 * root is added to root or only takes its layout params from it.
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
import com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget;

public abstract class TemplateCountdownWidgetBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view a subclass looked up.
   */
  @NonNull
  public final CountDownTimerWidget countdownWidget;

  protected TemplateCountdownWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownTimerWidget countdownWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownWidget = countdownWidget;
  }

  @NonNull
  public static TemplateCountdownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateCountdownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TemplateCountdownWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.template_countdown_widget, root, attachToRoot, component);
  }
}
