/*
 * Turns the switch_button_layout_small layout into a typed handle rooted in a FrameLayout. inflate
 * creates the views, optionally attaches them, and calls bind. bind checks five child ids in
 * order, throws on the first missing one, and builds the binding. Callers get the root, the
 * pressScaleGroup frame and rootFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class SwitchButtonSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pressScaleGroup;

  /**
   * Points to the same FrameLayout that getRoot returns, since bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Called only from bind, once every lookup has produced a view.
   */
  private SwitchButtonSmallBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView bgCircleOn, @NonNull AppCompatImageView fgCircleOn,
      @NonNull AppCompatImageView powerIcon, @NonNull FrameLayout pressScaleGroup,
      @NonNull FrameLayout rootFrame, @NonNull AppCompatTextView switchPowerText) {
    this.rootView = rootView;
    this.pressScaleGroup = pressScaleGroup;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind can work on the root either way. parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.switch_button_layout_small, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonSmallBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for the error message after the block.
    int id;
    missingId: {
      id = R.id.bgCircleOn;
      AppCompatImageView bgCircleOn = ViewBindings.findChildViewById(rootView, id);
      if (bgCircleOn == null) {
        break missingId;
      }

      id = R.id.fgCircleOn;
      AppCompatImageView fgCircleOn = ViewBindings.findChildViewById(rootView, id);
      if (fgCircleOn == null) {
        break missingId;
      }

      id = R.id.powerIcon;
      AppCompatImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerIcon == null) {
        break missingId;
      }

      id = R.id.pressScaleGroup;
      FrameLayout pressScaleGroup = ViewBindings.findChildViewById(rootView, id);
      if (pressScaleGroup == null) {
        break missingId;
      }

      // The root doubles as rootFrame and needs no lookup. A root that is not a FrameLayout throws
      // ClassCastException here, before switchPowerText is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.switchPowerText;
      AppCompatTextView switchPowerText = ViewBindings.findChildViewById(rootView, id);
      if (switchPowerText == null) {
        break missingId;
      }

      return new SwitchButtonSmallBinding((FrameLayout) rootView, bgCircleOn, fgCircleOn,
          powerIcon, pressScaleGroup, rootFrame, switchPowerText);
    }
    // With switchPowerText absent, the message ends in id/switchPowerText, since that is the last
    // id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
