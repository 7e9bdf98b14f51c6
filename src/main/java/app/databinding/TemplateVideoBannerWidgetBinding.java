/*
 * Base data binding for a video banner widget layout. It exposes the root, a title widget, a
 * StyledPlayerView with a controller row of mute and refresh icons, and a WebView banner. Factory
 * methods inflate that layout into an optional parent. The concrete binding returned by
 * inflateInternal supplies each view from its mapped array.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

public abstract class TemplateVideoBannerWidgetBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout controllerLayout;

    @NonNull
    public final ImageView muteImage;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final ImageView refreshImage;

    @NonNull
    public final TitleWidget titleWidget;

    @NonNull
    public final WebView webViewBanner;

    /**
     * Parameter order, not names, decides which view each field receives.
     * TemplateVideoBannerWidgetBindingImpl passes its array slots in exactly this order.
     */
    protected TemplateVideoBannerWidgetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout root, RelativeLayout controllerLayout,
            ImageView muteImage, StyledPlayerView playerView, ImageView refreshImage,
            TitleWidget titleWidget, WebView webViewBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.controllerLayout = controllerLayout;
        this.muteImage = muteImage;
        this.playerView = playerView;
        this.refreshImage = refreshImage;
        this.titleWidget = titleWidget;
        this.webViewBanner = webViewBanner;
    }

    @NonNull
    public static TemplateVideoBannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers that never registered one pass a null
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TemplateVideoBannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root, which must then be
        // non-null. When it is false, root only supplies layout params and the caller adds
        // getRoot() later.
        return ViewDataBinding.<TemplateVideoBannerWidgetBinding>inflateInternal(inflater, R.layout.template_video_banner_widget, root, attachToRoot, component);
    }
}
