/*
 * Binds the scrollable subscribe screen: a ScrollView root whose layout must contain nineteen
 * named child views, of which four (two buttons, a spacer view and a RecyclerView) are kept as
 * fields. Either inflate overload builds the tree and passes it to bind. bind looks up each ID in
 * a fixed order, stops at the first one missing and throws with that ID's resource name. It builds
 * the object only when every lookup succeeds, and its fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class SubscribeScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton closeBtn;

  @NonNull
  public final View gapView;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final AppCompatButton subscribeBtn;

  /**
   * Receives all nineteen looked-up views but stores only four of them plus the root; the rest are
   * still required by bind, so removing one from the layout makes binding fail even though no
   * field refers to it.
   */
  private SubscribeScrollBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton closeBtn,
      @NonNull AppCompatTextView descFooter, @NonNull AppCompatTextView descHead,
      @NonNull AppCompatTextView descSubHead, @NonNull AppCompatTextView descTitle1,
      @NonNull AppCompatTextView descTitle2, @NonNull AppCompatTextView descTitle3,
      @NonNull AppCompatTextView descTitle4, @NonNull AppCompatTextView descTitle5,
      @NonNull AppCompatTextView descTitle6, @NonNull View gapView,
      @NonNull RecyclerView productList, @NonNull AppCompatButton subscribeBtn,
      @NonNull AppCompatTextView subscribeDesc1, @NonNull AppCompatTextView subscribeDesc2,
      @NonNull AppCompatTextView subscribeDesc3, @NonNull AppCompatTextView subscribeDesc4,
      @NonNull LinearLayout subscribeHeaderLayout, @NonNull AppCompatTextView subscribeTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.gapView = gapView;
    this.productList = productList;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root's layout attributes get no
   * parent to turn them into layout params, and the caller decides where getRoot() goes.
   */
  @NonNull
  public static SubscribeScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflater from attaching the view while still letting it
    // derive layout params from parent when parent is non-null.
    View root = inflater.inflate(R.layout.activity_subscribe_scroll, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeScrollBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in this fixed order and each null result breaks out of the block with id still
    // naming that view, so only the first missing one is reported; if both closeBtn and
    // productList are missing, closeBtn is named.
    missingId: {
      id = R.id.closeBtn;
      // The declared type is enforced by an implicit generic cast: if the layout's closeBtn is not
      // an AppCompatButton, this throws ClassCastException instead of the missing-view error.
      AppCompatButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.desc_footer;
      AppCompatTextView descFooter = ViewBindings.findChildViewById(rootView, id);
      if (descFooter == null) {
        break missingId;
      }

      id = R.id.desc_head;
      AppCompatTextView descHead = ViewBindings.findChildViewById(rootView, id);
      if (descHead == null) {
        break missingId;
      }

      id = R.id.desc_sub_head;
      AppCompatTextView descSubHead = ViewBindings.findChildViewById(rootView, id);
      if (descSubHead == null) {
        break missingId;
      }

      id = R.id.desc_title1;
      AppCompatTextView descTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (descTitle1 == null) {
        break missingId;
      }

      id = R.id.desc_title2;
      AppCompatTextView descTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (descTitle2 == null) {
        break missingId;
      }

      id = R.id.desc_title3;
      AppCompatTextView descTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (descTitle3 == null) {
        break missingId;
      }

      id = R.id.desc_title4;
      AppCompatTextView descTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (descTitle4 == null) {
        break missingId;
      }

      id = R.id.desc_title5;
      AppCompatTextView descTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (descTitle5 == null) {
        break missingId;
      }

      id = R.id.desc_title6;
      AppCompatTextView descTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (descTitle6 == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      AppCompatButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.subscribeDesc1;
      AppCompatTextView subscribeDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDesc1 == null) {
        break missingId;
      }

      id = R.id.subscribeDesc2;
      AppCompatTextView subscribeDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDesc2 == null) {
        break missingId;
      }

      id = R.id.subscribeDesc3;
      AppCompatTextView subscribeDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDesc3 == null) {
        break missingId;
      }

      id = R.id.subscribeDesc4;
      AppCompatTextView subscribeDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDesc4 == null) {
        break missingId;
      }

      id = R.id.subscribeHeaderLayout;
      LinearLayout subscribeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.subscribeTitle;
      AppCompatTextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitle == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException, and
      // only after all nineteen lookups have passed.
      return new SubscribeScrollBinding((ScrollView) rootView, closeBtn, descFooter, descHead,
          descSubHead, descTitle1, descTitle2, descTitle3, descTitle4, descTitle5, descTitle6,
          gapView, productList, subscribeBtn, subscribeDesc1, subscribeDesc2, subscribeDesc3,
          subscribeDesc4, subscribeHeaderLayout, subscribeTitle);
    }
    // The resolved name has the form "package:id/entry", so a missing subscribe button is reported
    // by its subscribeBtn entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
