/*
 * Exposes the image view of the collection image layout and inflates that layout through the
 * data-binding runtime. The short inflate overload fills in the default binding component and
 * delegates to the four-argument one, which calls inflateInternal with the layout resource and
 * casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public abstract class CollectionImageWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView collectionImage;

    protected CollectionImageWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView collectionImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectionImage = collectionImage;
    }

    @NonNull
    public static CollectionImageWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollectionImageWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the runtime returning the binding registered for this layout
        // resource, which is a subclass of this type.
        return (CollectionImageWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.template_collection_image_widget, root, attachToRoot, component);
    }
}
