/*
 * Binds one app row layout made of an icon, a switch and a title under a ConstraintLayout root.
 * bind requires all three views and throws naming the first missing id, and inflate creates a row
 * against the given parent before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class ProxyAppItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatImageView appIcon;

  public final SwitchCompat appSwitchBtn;

  public final AppCompatTextView appTitle;

  private ProxyAppItemBinding(ConstraintLayout rootLayout, AppCompatImageView appIcon,
      SwitchCompat appSwitchBtn, AppCompatTextView appTitle) {
    this.rootLayout = rootLayout;
    this.appIcon = appIcon;
    this.appSwitchBtn = appSwitchBtn;
    this.appTitle = appTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The lookup order is icon, switch, title. At a break, id holds the id just searched for, for
   * example R.id.appSwitchBtn when the icon exists but the switch does not.
   */
  public static ProxyAppItemBinding bind(View rootView) {
    // A missing view breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.appIcon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appSwitchBtn;
      SwitchCompat appSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (appSwitchBtn == null) {
        break missingId;
      }

      id = R.id.appTitle;
      AppCompatTextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProxyAppItemBinding((ConstraintLayout) rootView, appIcon, appSwitchBtn,
          appTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProxyAppItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params based on parent while
    // still returning the row itself. A true attachToParent then adds it by hand.
    View root = inflater.inflate(R.layout.item_proxy_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
