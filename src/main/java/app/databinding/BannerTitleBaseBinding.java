/*
 * An abstract base binding that keeps the two views a concrete binding finds in the layout, so
 * code can use them without lookups by id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;

/**
 * Base for template_banner_widget: the banner image list and its title.
 */
public abstract class BannerTitleBaseBinding extends ViewDataBinding {
  @NonNull
  public final BannerImageListview sliderImageview;

  @NonNull
  public final TitleWidget twTitleWidget;

  /**
   * The views arrive already found by the subclass and are only stored. Both fields are final, so
   * they stay the same for the binding's life.
   */
  protected BannerTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerImageListview sliderImageview, TitleWidget twTitleWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sliderImageview = sliderImageview;
    this.twTitleWidget = twTitleWidget;
  }
}
