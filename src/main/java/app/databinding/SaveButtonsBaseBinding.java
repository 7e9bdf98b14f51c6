/*
 * Abstract data binding that holds the two views of the save button layout. It declares no
 * variables and no inflate helper, so instances come only from a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of widget_save_button: the save button and the animation shown over it.
 */
public abstract class SaveButtonsBaseBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView lbSaveButton;

    @NonNull
    public final MaterialButton mbSaveButton;

    /**
     * The animation view comes before the button. Their types differ, so a swapped call does not
     * compile.
     */
    protected SaveButtonsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LottieAnimationView lbSaveButton, MaterialButton mbSaveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lbSaveButton = lbSaveButton;
        this.mbSaveButton = mbSaveButton;
    }
}
