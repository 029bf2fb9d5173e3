/*
 * Binds the single-icon item layout from R.layout.item_game_feed and exposes its
 * ShapeableImageView for callers that fill in each item. inflate creates the view and hands it to
 * bind, which requires one child and a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.alritro.vpn.proxy.unblock.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for item_game_feed.xml layout.
 */
public final class ItemMiviVelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView miviVelIcon;

  private ItemMiviVelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView miviVelIcon) {
    this.rootView = rootView;
    this.miviVelIcon = miviVelIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiviVelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With attachToParent true, addView attaches the
    // view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_game_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiviVelBinding bind(@NonNull View rootView) {
    // Only one child is required. If it is absent, the exception names miviVelIcon.
    int id;
    missingId: {
      id = R.id.miviVelIcon;
      ShapeableImageView miviVelIcon = ViewBindings.findChildViewById(rootView, id);
      if (miviVelIcon == null) {
        break missingId;
      }

      // ClassCastException results here if the item root is not a ConstraintLayout.
      return new ItemMiviVelBinding((ConstraintLayout) rootView, miviVelIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
