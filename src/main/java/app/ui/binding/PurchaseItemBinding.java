/*
 * Wraps an inflated purchase-item layout and exposes six of its child views as final fields, with
 * a ConstraintLayout as the root. inflate builds the view tree and hands it to bind. bind looks up
 * each child by ID in a fixed order and builds the object only if all of them are found; otherwise
 * it throws with the missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class PurchaseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView averagePrice;

  @NonNull
  public final AppCompatTextView bestTag;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final AppCompatTextView localPrice;

  @NonNull
  public final AppCompatTextView originalPrice;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PurchaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView averagePrice, @NonNull AppCompatTextView bestTag,
      @NonNull AppCompatTextView date, @NonNull LinearLayout descLayout,
      @NonNull AppCompatTextView localPrice, @NonNull AppCompatTextView originalPrice) {
    this.rootView = rootView;
    this.averagePrice = averagePrice;
    this.bestTag = bestTag;
    this.date = date;
    this.descLayout = descLayout;
    this.localPrice = localPrice;
    this.originalPrice = originalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater uses parent only to build
    // layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_subscribe_purchase, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still set to the view
    // that failed, so only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.iapItemAveragePrice;
      AppCompatTextView averagePrice = ViewBindings.findChildViewById(rootView, id);
      if (averagePrice == null) {
        break missingId;
      }

      id = R.id.iapItemBestTag;
      AppCompatTextView bestTag = ViewBindings.findChildViewById(rootView, id);
      if (bestTag == null) {
        break missingId;
      }

      id = R.id.iapItemDate;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iapItemDesc;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.iapItemLocalPrice;
      AppCompatTextView localPrice = ViewBindings.findChildViewById(rootView, id);
      if (localPrice == null) {
        break missingId;
      }

      id = R.id.iapItemOriginalPrice;
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new PurchaseItemBinding((ConstraintLayout) rootView, averagePrice, bestTag, date,
          descLayout, localPrice, originalPrice);
    }
    // getResourceName turns the int ID into its full "package:id/entry" name, so a missing date
    // view is reported by its iapItemDate entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
