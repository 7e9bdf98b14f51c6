/*
 * An abstract binding that keeps three views found by its concrete subclass. A static inflate
 * builds the concrete binding and returns it typed as this base.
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
 * Views of template_product_grid_widget: a title above a grid of product cards. lLProductWidget is
 * the root.
 */
public abstract class ProductGridWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lLProductWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleViewAllWidget titleWidget;

  protected ProductGridWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lLProductWidget, RecyclerView recyclerView, TitleViewAllWidget titleWidget) {
    // ViewDataBinding is set up with the field count, then the three views are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.lLProductWidget = lLProductWidget;
    this.recyclerView = recyclerView;
    this.titleWidget = titleWidget;
  }

  @NonNull
  public static ProductGridWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout using the default data binding component and returns the
    // binding made for it. With attachToRoot false, a non-null root supplies layout params only
    // and the view is not added to it.
    return ViewDataBinding.<ProductGridWidgetBinding>inflateInternal(inflater, R.layout.template_product_grid_widget, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
