/*
 * Turns the dialog_double_reward layout into a typed handle on its views. inflate builds the views
 * without attaching them, optionally adds them to a parent, and then hands the root to bind. bind
 * looks up each required child by id in a fixed order. It either passes them all to the private
 * constructor or throws on the first one not found. Callers reach the root through getRoot and
 * three views through public fields, and the binding keeps no other state once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class DoubleRewardDialogBinding implements ViewBinding {
  /**
   * The layout's top view. bind requires it to be a ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGet;

  @NonNull
  public final AppCompatButton btnNoThanks;

  @NonNull
  public final View gapView;

  private DoubleRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgRewardShine, @NonNull AppCompatButton btnGet,
      @NonNull AppCompatButton btnNoThanks, @NonNull ConstraintLayout contentLayout,
      @NonNull View gapView, @NonNull Guideline guideline, @NonNull AppCompatImageView iconReward,
      @NonNull Guideline innerGuideline, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.btnNoThanks = btnNoThanks;
    this.gapView = gapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply the root's layout
    // params without adding the root to it. parent may be null here.
    View root = inflater.inflate(R.layout.dialog_double_reward, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleRewardDialogBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null the code
    // after the block can name the view that was missing.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw below.
    // Reaching its end means all lookups succeeded.
    missingId: {
      id = R.id.bgRewardShine;
      AppCompatImageView bgRewardShine = ViewBindings.findChildViewById(rootView, id);
      if (bgRewardShine == null) {
        break missingId;
      }

      id = R.id.btnGet;
      AppCompatButton btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.btnNoThanks;
      AppCompatButton btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconReward;
      AppCompatImageView iconReward = ViewBindings.findChildViewById(rootView, id);
      if (iconReward == null) {
        break missingId;
      }

      id = R.id.innerGuideline;
      Guideline innerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (innerGuideline == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so this step cannot break out. A root that is not a
      // ConstraintLayout throws ClassCastException here, before title is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // This id is read from a library's R class rather than the app's own. The lookup and any
      // error message both use that value.
      id = sg.bigo.ads.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DoubleRewardDialogBinding((ConstraintLayout) rootView, bgRewardShine, btnGet,
          btnNoThanks, contentLayout, gapView, guideline, iconReward, innerGuideline, rootLayout,
          title);
    }
    // getResourceName gives a package:type/entry string, so if btnNoThanks were absent the message
    // would end in id/btnNoThanks. The earliest missing view in lookup order is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
