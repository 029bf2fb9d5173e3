/*
 * Binds a usage-info layout whose root is a ConstraintLayout, keeping its four value text views
 * (duration, IP, location, traffic) as fields. It has only bind and no inflate, so it must be
 * given a view tree that already exists, such as one inflated as part of a larger layout. bind
 * looks up eight children in order and throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class UsageInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView usageDurationValue;

  @NonNull
  public final AppCompatTextView usageIpValue;

  @NonNull
  public final AppCompatTextView usageLocValue;

  @NonNull
  public final AppCompatTextView usageTrafficValue;

  /**
   * The four LinearLayout containers are required by bind but dropped here; only the value text
   * views and the root are kept.
   */
  private UsageInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout usageDurationLayout, @NonNull AppCompatTextView usageDurationValue,
      @NonNull LinearLayout usageIpLayout, @NonNull AppCompatTextView usageIpValue,
      @NonNull AppCompatTextView usageLocValue, @NonNull LinearLayout usageServerLocLayout,
      @NonNull LinearLayout usageTrafficLayout, @NonNull AppCompatTextView usageTrafficValue) {
    this.rootView = rootView;
    this.usageDurationValue = usageDurationValue;
    this.usageIpValue = usageIpValue;
    this.usageLocValue = usageLocValue;
    this.usageTrafficValue = usageTrafficValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain all eight IDs; this class neither inflates it nor attaches it
   * anywhere.
   */
  @NonNull
  public static UsageInfoBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block with id left on the failing view, skipping the
    // constructor; the lookup order decides which ID is reported when several are missing, e.g.
    // usageDurationLayout before usageTrafficValue.
    missingId: {
      id = R.id.usageDurationLayout;
      LinearLayout usageDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageDurationLayout == null) {
        break missingId;
      }

      id = R.id.usageDurationValue;
      AppCompatTextView usageDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (usageDurationValue == null) {
        break missingId;
      }

      id = R.id.usageIpLayout;
      LinearLayout usageIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageIpLayout == null) {
        break missingId;
      }

      id = R.id.usageIpValue;
      AppCompatTextView usageIpValue = ViewBindings.findChildViewById(rootView, id);
      if (usageIpValue == null) {
        break missingId;
      }

      // The location value view is looked up before its container usageServerLocLayout, while each
      // of the other value views is looked up after its container.
      id = R.id.usageLocValue;
      AppCompatTextView usageLocValue = ViewBindings.findChildViewById(rootView, id);
      if (usageLocValue == null) {
        break missingId;
      }

      id = R.id.usageServerLocLayout;
      LinearLayout usageServerLocLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageServerLocLayout == null) {
        break missingId;
      }

      id = R.id.usageTrafficLayout;
      LinearLayout usageTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageTrafficLayout == null) {
        break missingId;
      }

      id = R.id.usageTrafficValue;
      AppCompatTextView usageTrafficValue = ViewBindings.findChildViewById(rootView, id);
      if (usageTrafficValue == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another type throws
      // ClassCastException after all lookups have passed.
      return new UsageInfoBinding((ConstraintLayout) rootView, usageDurationLayout,
          usageDurationValue, usageIpLayout, usageIpValue, usageLocValue, usageServerLocLayout,
          usageTrafficLayout, usageTrafficValue);
    }
    // getResourceName gives the "package:id/entry" form, so the message names the view rather than
    // its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
