/*
 * Holds the layout's four views as final public fields, each assigned once in the constructor from
 * views a subclass has already found. The component, root and count of observed fields go straight
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

/**
 * Data binding base class for activity_add_address_kt: the toolbar with its title and image, and
 * the container that hosts the add-address form.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fcvAddAddress;

  @NonNull
  public final FontTextView textViewToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QualaroImageView toolbarImage;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fcvAddAddress, FontTextView textViewToolbarTitle, Toolbar toolbar,
      QualaroImageView toolbarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fcvAddAddress = fcvAddAddress;
    this.textViewToolbarTitle = textViewToolbarTitle;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
  }
}
