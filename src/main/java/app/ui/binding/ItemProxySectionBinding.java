/*
 * Binds a proxy list section row. inflate builds the row and bind requires a divider and a text
 * view under a ConstraintLayout root, both exposed for the caller to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class ItemProxySectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView proxyEnableApp;

  private ItemProxySectionBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatTextView proxyEnableApp) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.proxyEnableApp = proxyEnableApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here, so callers must pass the parent and choose
   * whether to attach.
   */
  @NonNull
  public static ItemProxySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params while still returning
    // the row root.
    View root = inflater.inflate(R.layout.item_proxy_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProxySectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.proxyEnableApp;
      AppCompatTextView proxyEnableApp = ViewBindings.findChildViewById(rootView, id);
      if (proxyEnableApp == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemProxySectionBinding((ConstraintLayout) rootView, dividerView, proxyEnableApp);
    }
    // id holds whichever of the two lookups failed, dividerView being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
