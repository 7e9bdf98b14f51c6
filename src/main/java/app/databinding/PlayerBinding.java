/*
 * An abstract base that keeps the one player view its concrete binding found. The view is a final
 * field, so it cannot be swapped after construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Data binding base class for a layout that holds one video player.
 */
public abstract class PlayerBinding extends ViewDataBinding {
  @NonNull
  public final StyledPlayerView playerView;

  protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledPlayerView playerView) {
    // The field count goes to ViewDataBinding, and the view is then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }
}
