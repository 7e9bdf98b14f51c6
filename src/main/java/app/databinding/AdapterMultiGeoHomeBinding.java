/*
 * Declares the abstract data-binding holder for the adapter_multi_geo_home layout, exposing its
 * card, image, container and text views as final fields set once in the constructor. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with that layout id, which inflates it and
 * returns the concrete binding paired with it. The three-argument form differs only in supplying
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public abstract class AdapterMultiGeoHomeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textView;

  /**
   * _localFieldCount tells the framework how many observable fields the subclass tracks. The views
   * arrive already looked up, so the constructor only stores them.
   */
  protected AdapterMultiGeoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageView imageView, LinearLayout container, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.container = container;
    this.textView = textView;
  }

  @NonNull
  public static AdapterMultiGeoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMultiGeoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMultiGeoHomeBinding>inflateInternal(inflater, R.layout.adapter_multi_geo_home, root, attachToRoot, component);
  }
}
