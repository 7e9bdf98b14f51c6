/*
 * Base data binding for a QR code dialog layout, holding its two icons and its title. The factory
 * methods inflate the dialog layout with no parent and return the typed binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public abstract class QrCodeDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FontTextView titleText;

    /**
     * The view parameters arrive in the order left icon, right icon, title, and that order alone
     * decides which field each view lands in.
     */
    protected QrCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView leftIcon, ImageView rightIcon, FontTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    @NonNull
    public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component registered through DataBindingUtil, which is null
        // when none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Parent is null and attach is false, so the caller must place getRoot() in a dialog or
        // window itself. Without a parent, the root's own layout params from the layout are not
        // applied.
        return ViewDataBinding.<QrCodeDialogBinding>inflateInternal(inflater, R.layout.dialog_qr_code, null, false, component);
    }
}
