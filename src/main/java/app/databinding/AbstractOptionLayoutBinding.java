/*
 * An abstract data binding that keeps the two child views its concrete subclass finds in the
 * layout. Callers reach them as typed final fields instead of looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of options_list_item: the option's name and the list of its values.
 */
public abstract class AbstractOptionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvOptionsValues;

    @NonNull
    public final TextView tvOptionName;

    /**
     * _localFieldCount is passed to ViewDataBinding, where it sets how many observable fields this
     * binding tracks. The views are only stored.
     */
    protected AbstractOptionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvOptionsValues, TextView tvOptionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvOptionsValues = rvOptionsValues;
        this.tvOptionName = tvOptionName;
    }
}
