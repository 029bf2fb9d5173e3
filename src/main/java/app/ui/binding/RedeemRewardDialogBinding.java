/*
 * Turns the dialog_redeem_reward layout into a typed handle on its button, button text, close
 * image, content layout, description, gap view, reward icon and root layout. inflate creates the
 * views, optionally attaches them, and calls bind. bind looks up eight children by id in a fixed
 * order, throws on the first that is missing, and reuses the root itself as rootLayout. Eight
 * views are exposed as final public fields, and the root is also reachable through getRoot.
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

public final class RedeemRewardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as an AppCompatButton, so the view under the buttonLayout id must be an
   * AppCompatButton or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton buttonLayout;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView dialogDesc;

  @NonNull
  public final View gapView;

  @NonNull
  public final AppCompatImageView iconRewardAd;

  /**
   * The same object getRoot returns, since bind passes the cast root both as rootView and as
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private, so every instance comes from bind with all lookups already non-null.
   */
  private RedeemRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonLayout, @NonNull AppCompatTextView buttonText,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView dialogDesc, @NonNull View gapView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView iconRewardAd, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.dialogDesc = dialogDesc;
    this.gapView = gapView;
    this.iconRewardAd = iconRewardAd;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the root in hand and lets parent, when given, supply its layout
    // params.
    View root = inflater.inflate(R.layout.dialog_redeem_reward, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, with id holding the lookup that came back
    // null.
    missingId: {
      id = R.id.buttonLayout;
      AppCompatButton buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialogDesc;
      AppCompatTextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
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

      id = R.id.iconRewardAd;
      AppCompatImageView iconRewardAd = ViewBindings.findChildViewById(rootView, id);
      if (iconRewardAd == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this step cannot break out. Only a root that is not a
      // ConstraintLayout fails, with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new RedeemRewardDialogBinding((ConstraintLayout) rootView, buttonLayout, buttonText,
          closeButton, contentLayout, dialogDesc, gapView, guideline, iconRewardAd, rootLayout);
    }
    // A missing closeButton, for instance, produces a message ending in id/closeButton.
    // getResourceName would throw Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
