/*
 * Holds typed references to the three views of a notify-me layout: a ConstraintLayout root, an
 * icon and a subscribe label. A data binding subclass supplies these views, so callers can reach
 * them without looking up ids.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

public abstract class AbstractNotifyMeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView notifyMeIcon;
    @NonNull
    public final FontTextView subscribeText;

    /**
     * Stores the views exactly as passed. NotifyMeBindingImpl supplies them from its mapped
     * bindings array in the order root, icon, text, so the parameter order decides which field
     * gets which view.
     */
    protected AbstractNotifyMeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView notifyMeIcon, FontTextView subscribeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.notifyMeIcon = notifyMeIcon;
        this.subscribeText = subscribeText;
    }

}
