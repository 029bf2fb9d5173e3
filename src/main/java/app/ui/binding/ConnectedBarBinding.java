/*
 * Binds the connection bar embedded in the main layout. There is no inflate, so the caller passes
 * an already inflated bar, as MainBinding.bind does. bind looks up six children by id and takes
 * the root itself as bodyLayout, so getRoot() and bodyLayout return the same ConstraintLayout
 * object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t.p.ui.widget.SwitchButtonLayoutSmall;
import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for the connected bar included in fragment_main.xml.
 */
public final class ConnectedBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nodeCountry;

  @NonNull
  public final AppCompatImageView nodeIcon;

  @NonNull
  public final ConstraintLayout nodeSelectionButton;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final SwitchButtonLayoutSmall switchButtonSmall;

  private ConnectedBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView connected, @NonNull AppCompatTextView nodeCountry,
      @NonNull AppCompatImageView nodeIcon, @NonNull ConstraintLayout nodeSelectionButton,
      @NonNull ConstraintLayout bodyLayout, @NonNull SwitchButtonLayoutSmall switchButtonSmall,
      @NonNull AppCompatTextView trafficInfo) {
    this.rootView = rootView;
    this.nodeCountry = nodeCountry;
    this.nodeIcon = nodeIcon;
    this.nodeSelectionButton = nodeSelectionButton;
    this.bodyLayout = bodyLayout;
    this.switchButtonSmall = switchButtonSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing child throws NullPointerException naming its id. MainBinding.bind lets that
   * exception propagate, so a problem in the bar surfaces as a failure of the whole main binding.
   */
  @NonNull
  public static ConnectedBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connected;
      AppCompatTextView connected = ViewBindings.findChildViewById(rootView, id);
      if (connected == null) {
        break missingId;
      }

      id = R.id.nodeCountry;
      AppCompatTextView nodeCountry = ViewBindings.findChildViewById(rootView, id);
      if (nodeCountry == null) {
        break missingId;
      }

      id = R.id.nodeIcon;
      AppCompatImageView nodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nodeIcon == null) {
        break missingId;
      }

      id = R.id.nodeSelectionButton;
      ConstraintLayout nodeSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (nodeSelectionButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up. The cast runs before the last two lookups, so a
      // root that is not a ConstraintLayout throws ClassCastException even when switchButtonSmall
      // or trafficInfo is also missing.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = R.id.switchButtonSmall;
      SwitchButtonLayoutSmall switchButtonSmall = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonSmall == null) {
        break missingId;
      }

      id = R.id.trafficInfo;
      AppCompatTextView trafficInfo = ViewBindings.findChildViewById(rootView, id);
      if (trafficInfo == null) {
        break missingId;
      }

      // bodyLayout is passed twice, once as the root and once for the bodyLayout field.
      return new ConnectedBarBinding(bodyLayout, connected, nodeCountry, nodeIcon,
          nodeSelectionButton, bodyLayout, switchButtonSmall, trafficInfo);
    }
    // Names the first id, in lookup order, whose view was not found under the bar root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
