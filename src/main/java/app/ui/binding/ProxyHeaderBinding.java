/*
 * Binds the header layout of a proxy app list, inflated from item_proxy_header. bind requires six
 * children by id in a fixed order and keeps the switch, its label and the search area as fields,
 * so a caller can wire the all-apps toggle and the search tap.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class ProxyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat allAppSwitch;

  @NonNull
  public final AppCompatTextView allAppTv;

  /**
   * Typed as a ConstraintLayout, so the view with this id must be one, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout proxySearchLayout;

  private ProxyHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat allAppSwitch,
      @NonNull AppCompatTextView allAppTv, @NonNull AppCompatImageView proxySearchIcon,
      @NonNull ConstraintLayout proxySearchLayout, @NonNull AppCompatTextView proxySubTitle,
      @NonNull AppCompatTextView proxyTitle) {
    this.rootView = rootView;
    this.allAppSwitch = allAppSwitch;
    this.allAppTv = allAppTv;
    this.proxySearchLayout = proxySearchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that bind gets the header root; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_proxy_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allAppSwitch;
      SwitchCompat allAppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allAppSwitch == null) {
        break missingId;
      }

      id = R.id.allAppTv;
      AppCompatTextView allAppTv = ViewBindings.findChildViewById(rootView, id);
      if (allAppTv == null) {
        break missingId;
      }

      // The icon and both title views are required here too, so removing any of them from the
      // layout makes bind throw even though no field keeps them.
      id = R.id.proxySearchIcon;
      AppCompatImageView proxySearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (proxySearchIcon == null) {
        break missingId;
      }

      id = R.id.proxySearchLayout;
      ConstraintLayout proxySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (proxySearchLayout == null) {
        break missingId;
      }

      id = R.id.proxySubTitle;
      AppCompatTextView proxySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (proxySubTitle == null) {
        break missingId;
      }

      id = R.id.proxyTitle;
      AppCompatTextView proxyTitle = ViewBindings.findChildViewById(rootView, id);
      if (proxyTitle == null) {
        break missingId;
      }

      // The header's top element must be a ConstraintLayout for this cast to pass.
      return new ProxyHeaderBinding((ConstraintLayout) rootView, allAppSwitch, allAppTv,
          proxySearchIcon, proxySearchLayout, proxySubTitle, proxyTitle);
    }
    // id holds the first of the six ids whose lookup returned null, so the message names exactly
    // one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
