/*
 * Turns the dialog_vpn_disconnected layout into a typed handle on its close image, reconnect
 * button, gap view and root layout. inflate creates the views, optionally attaches them, and calls
 * bind. bind looks up seven children by id in order, reuses the root as rootLayout, and throws on
 * the first missing view. Once built, the binding only returns these references, and getRoot and
 * rootLayout give the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class VpnDisconnectedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, so the view under the btnClose id must be of that type or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatButton btnReConnect;

  @NonNull
  public final View gapView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private. bind calls it only after every lookup has returned a view.
   */
  private VpnDisconnectedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatButton btnReConnect,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView desc,
      @NonNull View gapView, @NonNull AppCompatImageView imgHead,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReConnect = btnReConnect;
    this.gapView = gapView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnDisconnectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. parent, when given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_vpn_disconnected, parent, false);
    // With attachToParent set to true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnDisconnectedDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReConnect;
      AppCompatButton btnReConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReConnect == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.imgHead;
      AppCompatImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      // No lookup is done for the root, so this step cannot break out. A root that is not a
      // ConstraintLayout throws ClassCastException here, before title is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The title's id is the app's R.id.title (aapt merges every package's ids into it).
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VpnDisconnectedDialogBinding((ConstraintLayout) rootView, btnClose, btnReConnect,
          contentLayout, desc, gapView, imgHead, rootLayout, title);
    }
    // For a layout missing imgHead, the message ends in id/imgHead. A name the resources cannot
    // resolve would make getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
