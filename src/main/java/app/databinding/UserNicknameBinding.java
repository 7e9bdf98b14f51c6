/*
 * Keeps the five views of the nickname sheet as final public fields, set once by the constructor
 * from views a subclass has already looked up. ViewDataBinding receives the component, root and
 * observed field count unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

/**
 * Data binding base class for fragment_nickname_bottom_sheet: the title, the nickname field with
 * its hint, and the submit and skip actions.
 */
public abstract class UserNicknameBinding extends ViewDataBinding {
  @NonNull
  public final FontButton btnSubmit;

  @NonNull
  public final FontEditText edtUserNickName;

  @NonNull
  public final FontTextView tvAlternativeNameHint;

  @NonNull
  public final FontTextView tvSkip;

  @NonNull
  public final FontTextView tvTitleWhatShouldCallYou;

  /**
   * Arguments are stored in the order given, so a subclass must pass the views in this parameter
   * order. A swapped pair of FontTextViews would still compile and would bind the wrong views.
   */
  protected UserNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontButton btnSubmit, FontEditText edtUserNickName, FontTextView tvAlternativeNameHint,
      FontTextView tvSkip, FontTextView tvTitleWhatShouldCallYou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.edtUserNickName = edtUserNickName;
    this.tvAlternativeNameHint = tvAlternativeNameHint;
    this.tvSkip = tvSkip;
    this.tvTitleWhatShouldCallYou = tvTitleWhatShouldCallYou;
  }
}
