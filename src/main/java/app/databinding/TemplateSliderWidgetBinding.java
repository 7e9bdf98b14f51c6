/*
 * Gives typed access to the slider template's image slider and title widget, and inflates that
 * layout through the shared data binding path with a parent and attach flag chosen by the caller.
 * The constructor only stores the two views, which a subclass looks up and passes in.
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
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.slider.CustomImageSlider;

public abstract class TemplateSliderWidgetBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageSlider slider;

  @NonNull
  public final TitleWidget titleWidget;

  protected TemplateSliderWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageSlider slider, TitleWidget titleWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slider = slider;
    this.titleWidget = titleWidget;
  }

  @NonNull
  public static TemplateSliderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, and the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateSliderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root directly; with false, root only
    // supplies layout params.
    return (TemplateSliderWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.template_slider_widget, root, attachToRoot, component);
  }
}
