/*
 * Binds the switch button layout: a ConstraintLayout root holding Ing, Off and On variants of
 * background and foreground circle images, a loading animation, a power icon, a press-scaled group
 * and two text views. inflate creates the tree and passes it to bind. bind finds thirteen children
 * by ID in a fixed order and throws with the resource name of the first one missing. Eleven of
 * those views are kept as public final fields and the root as a private one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alritro.vpn.proxy.unblock.R;

public final class SwitchButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgCircleIng;

  @NonNull
  public final AppCompatImageView bgCircleOff;

  @NonNull
  public final AppCompatImageView bgCircleOn;

  @NonNull
  public final AppCompatImageView fgCircleIng;

  @NonNull
  public final AppCompatImageView fgCircleOff;

  @NonNull
  public final AppCompatImageView fgCircleOn;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatImageView powerIcon;

  @NonNull
  public final ConstraintLayout pressScaleGroup;

  @NonNull
  public final AppCompatTextView switchBtnDesc;

  @NonNull
  public final AppCompatTextView switchPowerText;

  /**
   * btnRootLayout, guideline and pressScaleGroupLayout are accepted but not stored; the first two
   * must still be present in the layout for bind to succeed.
   */
  private SwitchButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgCircleIng, @NonNull AppCompatImageView bgCircleOff,
      @NonNull AppCompatImageView bgCircleOn, @NonNull ConstraintLayout btnRootLayout,
      @NonNull AppCompatImageView fgCircleIng, @NonNull AppCompatImageView fgCircleOff,
      @NonNull AppCompatImageView fgCircleOn, @NonNull Guideline guideline,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatImageView powerIcon,
      @NonNull ConstraintLayout pressScaleGroup, @NonNull ConstraintLayout pressScaleGroupLayout,
      @NonNull AppCompatTextView switchBtnDesc, @NonNull AppCompatTextView switchPowerText) {
    this.rootView = rootView;
    this.bgCircleIng = bgCircleIng;
    this.bgCircleOff = bgCircleOff;
    this.bgCircleOn = bgCircleOn;
    this.fgCircleIng = fgCircleIng;
    this.fgCircleOff = fgCircleOff;
    this.fgCircleOn = fgCircleOn;
    this.loadingView = loadingView;
    this.powerIcon = powerIcon;
    this.pressScaleGroup = pressScaleGroup;
    this.switchBtnDesc = switchBtnDesc;
    this.switchPowerText = switchPowerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists here, so callers always state a parent and whether to
   * attach.
   */
  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.switch_button_layout, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out with id holding the failed view's ID, so only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.bgCircleIng;
      AppCompatImageView bgCircleIng = ViewBindings.findChildViewById(rootView, id);
      if (bgCircleIng == null) {
        break missingId;
      }

      id = R.id.bgCircleOff;
      AppCompatImageView bgCircleOff = ViewBindings.findChildViewById(rootView, id);
      if (bgCircleOff == null) {
        break missingId;
      }

      id = R.id.bgCircleOn;
      AppCompatImageView bgCircleOn = ViewBindings.findChildViewById(rootView, id);
      if (bgCircleOn == null) {
        break missingId;
      }

      id = R.id.btnRootLayout;
      ConstraintLayout btnRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnRootLayout == null) {
        break missingId;
      }

      id = R.id.fgCircleIng;
      AppCompatImageView fgCircleIng = ViewBindings.findChildViewById(rootView, id);
      if (fgCircleIng == null) {
        break missingId;
      }

      id = R.id.fgCircleOff;
      AppCompatImageView fgCircleOff = ViewBindings.findChildViewById(rootView, id);
      if (fgCircleOff == null) {
        break missingId;
      }

      id = R.id.fgCircleOn;
      AppCompatImageView fgCircleOn = ViewBindings.findChildViewById(rootView, id);
      if (fgCircleOn == null) {
        break missingId;
      }

      // A Guideline is a ConstraintLayout helper view, yet it must exist in the layout like the
      // others or bind throws.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.powerIcon;
      AppCompatImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerIcon == null) {
        break missingId;
      }

      // pressScaleGroup is searched for among the root's children, while the root itself, never
      // searched for, serves as pressScaleGroupLayout below.
      id = R.id.pressScaleGroup;
      ConstraintLayout pressScaleGroup = ViewBindings.findChildViewById(rootView, id);
      if (pressScaleGroup == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so id is not updated; if the root is not
      // a ConstraintLayout, this cast throws ClassCastException before switchBtnDesc and
      // switchPowerText are checked.
      ConstraintLayout pressScaleGroupLayout = (ConstraintLayout) rootView;

      id = R.id.switchBtnDesc;
      AppCompatTextView switchBtnDesc = ViewBindings.findChildViewById(rootView, id);
      if (switchBtnDesc == null) {
        break missingId;
      }

      id = R.id.switchPowerText;
      AppCompatTextView switchPowerText = ViewBindings.findChildViewById(rootView, id);
      if (switchPowerText == null) {
        break missingId;
      }

      // The same root is cast again here; once the cast above has succeeded, this one cannot fail.
      return new SwitchButtonBinding((ConstraintLayout) rootView, bgCircleIng, bgCircleOff, bgCircleOn,
          btnRootLayout, fgCircleIng, fgCircleOff, fgCircleOn, guideline, loadingView, powerIcon,
          pressScaleGroup, pressScaleGroupLayout, switchBtnDesc, switchPowerText);
    }
    // Resolves the stored int ID to its "package:id/entry" name for the message, so a missing
    // loadingView is reported by that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
