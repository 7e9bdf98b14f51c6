/*
 * Abstract data-binding holder for the reels fragment layout, exposing its root ConstraintLayout,
 * a text view and a ViewPager2. The static inflate methods create it from R.layout.fragment_reels.
 * The one-argument form supplies DataBindingUtil's default binding component and delegates to the
 * deprecated two-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public abstract class FragmentReelsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomTextView noReelsText;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentReelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CustomTextView noReelsText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.noReelsText = noReelsText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentReelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentReelsBinding>inflateInternal(inflater, R.layout.fragment_reels, null, false, component);
  }
}
