/*
 * Exposes four views of the zipcode layout as final public fields. TemplateZipcodeValidatorBinding
 * finds them by id and passes slots 3, 4, 2 and 1 in this constructor's parameter order, while the
 * root stays with that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of template_zipcode_validator: the zipcode field with its check button, and the delivery
 * status line below them.
 */
public abstract class ZipcodeValidatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnValidator;

  @NonNull
  public final TextView deliveryStatus;

  @NonNull
  public final EditText zipTextEditView;

  @NonNull
  public final LinearLayout zipTextInputLayout;

  protected ZipcodeValidatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnValidator, TextView deliveryStatus, EditText zipTextEditView,
      LinearLayout zipTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnValidator = btnValidator;
    this.deliveryStatus = deliveryStatus;
    this.zipTextEditView = zipTextEditView;
    this.zipTextInputLayout = zipTextInputLayout;
  }
}
