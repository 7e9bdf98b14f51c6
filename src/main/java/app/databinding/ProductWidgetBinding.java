/*
 * Abstract data binding for the product slider layout. It holds the four slider views as final
 * fields, and its inflate method returns whatever subclass is registered for that layout, cast to
 * this type. Callers reach the views through the public fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.widget.other.TitleViewAllWidget;

/**
 * Views of template_product_slider_widget: a title above a horizontal row of product cards, with
 * page indicators below it. lLProductWidget is the root.
 */
public abstract class ProductWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout indicatorLayoutContainer;

  @NonNull
  public final LinearLayout lLProductWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleViewAllWidget titleWidget;

  /**
   * Views are assigned by position. indicatorLayoutContainer and lLProductWidget are both
   * LinearLayout, so passing them in swapped order still compiles but wires the wrong views.
   */
  protected ProductWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout indicatorLayoutContainer, LinearLayout lLProductWidget,
      RecyclerView recyclerView, TitleViewAllWidget titleWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorLayoutContainer = indicatorLayoutContainer;
    this.lLProductWidget = lLProductWidget;
    this.recyclerView = recyclerView;
    this.titleWidget = titleWidget;
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal builds the subclass registered for the layout. When attachToRoot is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ProductWidgetBinding>inflateInternal(inflater, R.layout.template_product_slider_widget, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
