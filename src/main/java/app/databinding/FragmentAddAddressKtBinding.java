/*
 * A concrete binding that pushes the view model's hints, typeface, button colour, form values,
 * loading state and enabled state into the views on each binding pass. Edits flow back through one
 * text watcher per field. The constructor finds the views by slot, wires the watchers and the save
 * click, then invalidates so the first pass is scheduled. No LiveData is observed, so a pass runs
 * only after invalidateAll or setAddAddressViewModel. Writes in both directions go through
 * hasForm, so a missing view model, form or form value turns them into no-ops.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

import app.viewmodel.AddAddressViewModel;

/**
 * Binds the add-address form to its view model: the fields show and write back the view model's
 * address form, take its hints and typeface, and the save button submits the form. Dirty bits:
 * 0x1 a new view model, 0x2 a full rebind.
 */
public class FragmentAddAddressKtBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 10 follow this table. mapBindings is given 11, so slot 0 holds the root
    // FrameLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edtFirstName, 1);
    sViewsWithIds.put(R.id.edtLastName, 2);
    sViewsWithIds.put(R.id.edtAddress1, 3);
    sViewsWithIds.put(R.id.edtAddress2, 4);
    sViewsWithIds.put(R.id.edtCity, 5);
    sViewsWithIds.put(R.id.edtState, 6);
    sViewsWithIds.put(R.id.edtZipcode, 7);
    sViewsWithIds.put(R.id.edtPhoneNumber, 8);
    sViewsWithIds.put(R.id.btnSaveAddress, 9);
    sViewsWithIds.put(R.id.addressProgressBar, 10);
  }

  @NonNull
  public final ProgressBar addressProgressBar;

  @NonNull
  public final Button btnSaveAddress;

  @NonNull
  public final EditText edtAddress1;

  @NonNull
  public final EditText edtAddress2;

  @NonNull
  public final EditText edtCity;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtPhoneNumber;

  @NonNull
  public final EditText edtState;

  @NonNull
  public final EditText edtZipcode;

  @NonNull
  private final FrameLayout mboundView0;

  @Nullable
  private AddAddressViewModel mAddAddressViewModel;

  /**
   * -1 means all bits are set. The constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public FragmentAddAddressKtBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentAddAddressKtBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, so no LiveData or observable is registered. That is why
    // onFieldChange below never has work to do.
    super(bindingComponent, root, 0);
    this.edtFirstName = (EditText) bindings[1];
    this.edtLastName = (EditText) bindings[2];
    this.edtAddress1 = (EditText) bindings[3];
    this.edtAddress2 = (EditText) bindings[4];
    this.edtCity = (EditText) bindings[5];
    this.edtState = (EditText) bindings[6];
    this.edtZipcode = (EditText) bindings[7];
    this.edtPhoneNumber = (EditText) bindings[8];
    this.btnSaveAddress = (Button) bindings[9];
    this.addressProgressBar = (ProgressBar) bindings[10];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Typing writes each field back into the view model's form, as a two-way binding does.
    edtFirstName.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        // Reached only after afterTextChanged has checked hasForm, so the view model and its form
        // value were non-null at that check.
        mAddAddressViewModel.getAddressForm().getValue().setFirstName(text);
      }
    });
    edtLastName.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setLastName(text);
      }
    });
    edtAddress1.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setAddress1(text);
      }
    });
    edtAddress2.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setAddress2(text);
      }
    });
    edtCity.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setCity(text);
      }
    });
    edtState.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setState(text);
      }
    });
    edtZipcode.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setPostalCode(text);
      }
    });
    edtPhoneNumber.addTextChangedListener(new FormWatcher() {
      @Override
      void update(String text) {
        mAddAddressViewModel.getAddressForm().getValue().setPhoneNumber(text);
      }
    });
    // The view model is read when the click happens, so the one set most recently does the
    // submitting. With none set, the click does nothing.
    btnSaveAddress.setOnClickListener(v -> {
      if (mAddAddressViewModel != null) {
        mAddAddressViewModel.submitAddress(v.getContext());
      }
    });
    // Schedules the first pass even before a view model is set, although that pass returns early
    // while the view model is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This sets rather than ORs, dropping any pending 0x1. That is harmless, because 0x2 alone
      // passes the 0x3 test in executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 2 is "addAddressViewModel" in the BR table.
    if (2 == variableId) {
      setAddAddressViewModel((AddAddressViewModel) variable);
    } else {
      // Any other id is declined with false, and the current view model stays as it was.
      variableSet = false;
    }
    return variableSet;
  }

  public void setAddAddressViewModel(@Nullable AddAddressViewModel addAddressViewModel) {
    // The new view model, null included, is stored first. Then 0x1 is ORed in, so a pending 0x2 is
    // kept.
    this.mAddAddressViewModel = addAddressViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners of this binding under id 2, then schedules the pass that applies
    // the new view model.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are copied and cleared under the lock. A setter that runs during this pass therefore
      // marks a fresh rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddAddressViewModel viewModel = mAddAddressViewModel;
    // With 0x1, 0x2 or both set, the pass continues. With no view model it returns, but the flags
    // are already cleared, so a later view model must dirty them again, which
    // setAddAddressViewModel does.
    if ((dirtyFlags & 0x3L) == 0 || viewModel == null) {
      return;
    }
    edtFirstName.setHint(viewModel.getFirstNameHint());
    edtLastName.setHint(viewModel.getLastNameHint());
    edtAddress1.setHint(viewModel.getAddress1Hint());
    edtAddress2.setHint(viewModel.getAddress2Hint());
    edtCity.setHint(viewModel.getCityHint());
    edtState.setHint(viewModel.getStateHint());
    edtZipcode.setHint(viewModel.getZipcodeHint());
    edtPhoneNumber.setHint(viewModel.getPhoneHint());
    EditText[] fields = {edtFirstName, edtLastName, edtAddress1, edtAddress2, edtCity, edtState,
        edtZipcode, edtPhoneNumber};
    for (EditText field : fields) {
      // The typeface is read once per field, and all eight fields and the button get it on every
      // pass.
      field.setTypeface(viewModel.getTypeface());
    }
    btnSaveAddress.setTypeface(viewModel.getTypeface());
    btnSaveAddress.setBackgroundColor(viewModel.getBuyButtonColor());
    // Hints, typeface and colour are applied even when the form is absent. Only copying the text
    // needs a form value.
    if (hasForm()) {
      setText(edtFirstName, viewModel.getAddressForm().getValue().getFirstName());
      setText(edtLastName, viewModel.getAddressForm().getValue().getLastName());
      setText(edtAddress1, viewModel.getAddressForm().getValue().getAddress1());
      setText(edtAddress2, viewModel.getAddressForm().getValue().getAddress2());
      setText(edtCity, viewModel.getAddressForm().getValue().getCity());
      setText(edtState, viewModel.getAddressForm().getValue().getState());
      setText(edtZipcode, viewModel.getAddressForm().getValue().getPostalCode());
      setText(edtPhoneNumber, viewModel.getAddressForm().getValue().getPhoneNumber());
    }
    // The live values are read when the binding runs.
    Boolean loading = viewModel.getLoading().getValue();
    // Only an explicit true shows the bar. Null or false hides it with GONE, so it takes no space.
    addressProgressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    Boolean enabled = viewModel.getEnabled().getValue();
    // Only an explicit false disables the button. Null, as from a LiveData with no value yet,
    // leaves it enabled.
    btnSaveAddress.setEnabled(!Boolean.FALSE.equals(enabled));
  }

  private boolean hasForm() {
    // Each link is checked in order. A view model whose form LiveData is null, or whose form has
    // no value yet, counts as having no form.
    return mAddAddressViewModel != null && mAddAddressViewModel.getAddressForm() != null
        && mAddAddressViewModel.getAddressForm().getValue() != null;
  }

  /**
   * Sets the text only when it differs, so rebinding a field the user is typing in keeps the
   * cursor.
   */
  private static void setText(EditText field, @Nullable String value) {
    // A null value becomes empty text, so a cleared form value empties the field.
    String text = value == null ? "" : value;
    // When the text differs, setText also fires this field's own watcher, which writes the same
    // value back into the form. Equal text skips both.
    if (!text.contentEquals(field.getText())) {
      field.setText(text);
    }
  }

  /**
   * An inner class, not a static one, so every watcher reads the binding's current view model
   * rather than the one present when it was created.
   */
  private abstract class FormWatcher implements TextWatcher {
    abstract void update(String text);

    /**
     * Only the finished text is needed, so the two earlier hooks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Edits made while hasForm is false are not stored in any form. They stay only in the
      // EditText until a later pass with a form replaces them, if they differ.
      if (hasForm()) {
        update(s.toString());
      }
    }
  }
}
