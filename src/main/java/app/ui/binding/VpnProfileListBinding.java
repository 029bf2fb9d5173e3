/*
 * Binds the profile list layout from R.layout.fragment_vpn_profile_list and gives callers its
 * RecyclerView. inflate builds the tree and passes it to bind. bind requires both list and
 * profileManagerRoot before constructing the binding, and the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for fragment_vpn_profile_list.xml layout.
 */
public final class VpnProfileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  private VpnProfileListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull LinearLayout profileManagerRoot) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. A true attachToParent needs a non-null
    // parent for addView below.
    View root = inflater.inflate(R.layout.fragment_vpn_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnProfileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // list is looked up before profileManagerRoot, so with both missing the message names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.profileManagerRoot;
      LinearLayout profileManagerRoot = ViewBindings.findChildViewById(rootView, id);
      if (profileManagerRoot == null) {
        break missingId;
      }

      // Reached when both lookups succeed. A root of another type throws ClassCastException at
      // this cast.
      return new VpnProfileListBinding((ConstraintLayout) rootView, list, profileManagerRoot);
    }
    // Turns the numeric id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
