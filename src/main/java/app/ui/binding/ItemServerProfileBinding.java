/*
 * Binds one server entry row. inflate builds the row under its parent and hands the root to bind,
 * which requires seven child views by id and then reuses the root as the container. The binding
 * exposes the icons, the location texts and the round trip time view so a list adapter can fill
 * each row; it keeps no data of its own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class ItemServerProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final AppCompatTextView nodeCity;

  @NonNull
  public final AppCompatTextView nodeCountry;

  @NonNull
  public final AppCompatImageView nodeIcon;

  @NonNull
  public final AppCompatTextView nodeRoundTripTime;

  @NonNull
  public final AppCompatImageView nodeSelectedIcon;

  @NonNull
  public final AppCompatImageView nodeVipIcon;

  /**
   * The same object as rootView, assigned from the same cast in bind, so changes made through
   * either reference affect the one view.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemServerProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowRight, @NonNull AppCompatTextView nodeCity,
      @NonNull AppCompatTextView nodeCountry, @NonNull AppCompatImageView nodeIcon,
      @NonNull AppCompatTextView nodeRoundTripTime, @NonNull AppCompatImageView nodeSelectedIcon,
      @NonNull AppCompatImageView nodeVipIcon, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.nodeCity = nodeCity;
    this.nodeCountry = nodeCountry;
    this.nodeIcon = nodeIcon;
    this.nodeRoundTripTime = nodeRoundTripTime;
    this.nodeSelectedIcon = nodeSelectedIcon;
    this.nodeVipIcon = nodeVipIcon;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_server_profile, parent, false);
    // Throws NullPointerException when attachToParent is true and parent is null. List adapters
    // usually pass false and let the list attach the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent, the earliest one in this
      // sequence is reported.
      id = R.id.arrowRight;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.nodeCity;
      AppCompatTextView nodeCity = ViewBindings.findChildViewById(rootView, id);
      if (nodeCity == null) {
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

      // A view with this id that is not an AppCompatTextView throws ClassCastException at this
      // assignment instead of reaching the missing-id path.
      id = R.id.nodeRoundTripTime;
      AppCompatTextView nodeRoundTripTime = ViewBindings.findChildViewById(rootView, id);
      if (nodeRoundTripTime == null) {
        break missingId;
      }

      id = R.id.nodeSelectedIcon;
      AppCompatImageView nodeSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (nodeSelectedIcon == null) {
        break missingId;
      }

      id = R.id.nodeVipIcon;
      AppCompatImageView nodeVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (nodeVipIcon == null) {
        break missingId;
      }

      // No lookup is needed for the container because the root is cast directly; only the seven
      // child views can be missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemServerProfileBinding((ConstraintLayout) rootView, arrowRight, nodeCity,
          nodeCountry, nodeIcon, nodeRoundTripTime, nodeSelectedIcon, nodeVipIcon, container);
    }
    // Example: if nodeVipIcon is absent, the six earlier lookups succeed, id stays
    // R.id.nodeVipIcon, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
