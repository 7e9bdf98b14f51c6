/*
 * Holds the single view of the collection description layout, a WebView, and inflates that layout
 * through the data-binding runtime. Both inflate overloads end in inflateInternal, which builds
 * the view tree and returns the matching concrete binding, cast here to this abstract type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public abstract class CollectionDescriptionWidgetBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    protected CollectionDescriptionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    /**
     * Fills in the runtime's default binding component and passes the parent and attach flag
     * through unchanged to the four-argument overload.
     */
    @NonNull
    public static CollectionDescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollectionDescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CollectionDescriptionWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.template_collection_description_widget, root, attachToRoot, component);
    }
}
