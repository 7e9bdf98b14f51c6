/*
 * Holds the title widget and simple list view of the simple list widget layout and inflates that
 * layout through the data-binding runtime. The three-argument inflate supplies the default
 * component and delegates to the four-argument form, which calls inflateInternal and casts the
 * result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.simplelist.SimpleListView;

public abstract class SimpleListWidgetBinding extends ViewDataBinding {

    @NonNull
    public final TitleWidget titleWidget;

    @NonNull
    public final SimpleListView simpleListView;

    /**
     * Both views come from the subclass, which resolves them before calling this constructor; they
     * are stored here without checks.
     */
    protected SimpleListWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TitleWidget titleWidget, SimpleListView simpleListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleWidget = titleWidget;
        this.simpleListView = simpleListView;
    }

    @NonNull
    public static SimpleListWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SimpleListWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SimpleListWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.template_simple_list_widget, root, attachToRoot, component);
    }
}
