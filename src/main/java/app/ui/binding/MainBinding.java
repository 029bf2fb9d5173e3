/*
 * Binds the main layout, a NestedScrollView whose descendants include a RecyclerView, a CheckBox,
 * a Spinner and five included sub-layouts, each wrapped in its own binding class. bind walks the
 * required ids in a fixed order. For each included sub-layout it calls the nested bind right after
 * finding the container, so a failure inside a sub-layout is raised before later ids here are
 * checked. The result keeps the nested bindings as fields, so a caller can reach, for example,
 * connectedBar.switchButtonSmall through one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t.p.ui.main.DragFloatingView;
import com.t.p.ui.widget.SwitchButtonLayout;
import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for fragment_main.xml layout.
 */
public final class MainBinding implements ViewBinding {
  /**
   * Root of the tree; bind also passes this same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding built from the adContainer view; the ad card's own child views are reached
   * through it.
   */
  @NonNull
  public final NativeAdCardBinding adContainer;

  @NonNull
  public final TextView adHint;

  @NonNull
  public final ConnectedBarBinding connectedBar;

  @NonNull
  public final DisconnectRemindCardBinding disconnectRemindCard;

  @NonNull
  public final DragFloatingView floatingLayout;

  @NonNull
  public final ConstraintLayout miviVelLayout;

  @NonNull
  public final RecyclerView miviVelRecycleView;

  @NonNull
  public final AdRootBinding okSpinContainer;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ItemServerProfileBinding profileManageBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CheckBox simulateNodeGetFailure;

  @NonNull
  public final SwitchButtonLayout switchLayout;

  /**
   * constraintLayout, miviVelTitle and networkSpinner are required by bind() but are not kept in
   * any field.
   */
  private MainBinding(@NonNull NestedScrollView rootView, @NonNull NativeAdCardBinding adContainer,
      @NonNull TextView adHint, @NonNull ConnectedBarBinding connectedBar,
      @NonNull LinearLayout constraintLayout,
      @NonNull DisconnectRemindCardBinding disconnectRemindCard,
      @NonNull DragFloatingView floatingLayout, @NonNull ConstraintLayout miviVelLayout,
      @NonNull RecyclerView miviVelRecycleView, @NonNull AppCompatTextView miviVelTitle,
      @NonNull Spinner networkSpinner, @NonNull AdRootBinding okSpinContainer,
      @NonNull ConstraintLayout profileLayout, @NonNull ItemServerProfileBinding profileManageBtn,
      @NonNull NestedScrollView scrollView,
      @NonNull CheckBox simulateNodeGetFailure, @NonNull SwitchButtonLayout switchLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adHint = adHint;
    this.connectedBar = connectedBar;
    this.disconnectRemindCard = disconnectRemindCard;
    this.floatingLayout = floatingLayout;
    this.miviVelLayout = miviVelLayout;
    this.miviVelRecycleView = miviVelRecycleView;
    this.okSpinContainer = okSpinContainer;
    this.profileLayout = profileLayout;
    this.profileManageBtn = profileManageBtn;
    this.scrollView = scrollView;
    this.simulateNodeGetFailure = simulateNodeGetFailure;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater only takes layout params from parent. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a failed bind can leave the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, id still holds the last id tried,
    // which is the one that was missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      // Containers of included layouts are fetched as plain View, and their own binding class then
      // checks the concrete root type.
      View adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      // Any exception from NativeAdCardBinding.bind propagates from here, before ad_hint and every
      // later id are checked.
      NativeAdCardBinding binding_adContainer = NativeAdCardBinding.bind(adContainer);

      id = R.id.ad_hint;
      TextView adHint = ViewBindings.findChildViewById(rootView, id);
      if (adHint == null) {
        break missingId;
      }

      id = R.id.connectedBar;
      View connectedBar = ViewBindings.findChildViewById(rootView, id);
      if (connectedBar == null) {
        break missingId;
      }
      // ConstraintLayout cast and six child checks happen inside ConnectedBarBinding.bind. If, for
      // example, trafficInfo is missing, its NullPointerException naming trafficInfo leaves this
      // method instead of the message built below.
      ConnectedBarBinding binding_connectedBar = ConnectedBarBinding.bind(connectedBar);

      id = R.id.constraintLayout;
      LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.disconnectRemindCard;
      View disconnectRemindCard = ViewBindings.findChildViewById(rootView, id);
      if (disconnectRemindCard == null) {
        break missingId;
      }
      // DisconnectRemindCardBinding.bind checks three children and casts this view to
      // ConstraintLayout, so either a missing card child or a different container type fails here.
      DisconnectRemindCardBinding binding_disconnectRemindCard = DisconnectRemindCardBinding.bind(disconnectRemindCard);

      id = R.id.floatingLayout;
      DragFloatingView floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.miviVelLayout;
      ConstraintLayout miviVelLayout = ViewBindings.findChildViewById(rootView, id);
      if (miviVelLayout == null) {
        break missingId;
      }

      id = R.id.miviVelRecycleView;
      RecyclerView miviVelRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (miviVelRecycleView == null) {
        break missingId;
      }

      id = R.id.miviVelTitle;
      AppCompatTextView miviVelTitle = ViewBindings.findChildViewById(rootView, id);
      if (miviVelTitle == null) {
        break missingId;
      }

      id = R.id.networkSpinner;
      Spinner networkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (networkSpinner == null) {
        break missingId;
      }

      id = R.id.okSpinContainer;
      View okSpinContainer = ViewBindings.findChildViewById(rootView, id);
      if (okSpinContainer == null) {
        break missingId;
      }
      // okSpinContainer follows the same pattern: an exception from AdRootBinding.bind leaves this
      // method at once, and profileLayout and later ids go unchecked.
      AdRootBinding binding_okSpinContainer = AdRootBinding.bind(okSpinContainer);

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profileManageBtn;
      View profileManageBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileManageBtn == null) {
        break missingId;
      }
      // Last nested bind. After it, only the root cast and two direct lookups remain.
      ItemServerProfileBinding binding_profileManageBtn = ItemServerProfileBinding.bind(profileManageBtn);

      // The root view is exposed a second time as its own scroll view.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.simulateNodeGetFailure;
      CheckBox simulateNodeGetFailure = ViewBindings.findChildViewById(rootView, id);
      if (simulateNodeGetFailure == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      SwitchButtonLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // Reached when all fifteen id lookups and five nested binds have succeeded. Both casts of
      // rootView yield the same object, so getRoot() returns the same NestedScrollView as
      // scrollView.
      return new MainBinding((NestedScrollView) rootView, binding_adContainer, adHint,
          binding_connectedBar, constraintLayout, binding_disconnectRemindCard, floatingLayout,
          miviVelLayout, miviVelRecycleView, miviVelTitle, networkSpinner, binding_okSpinContainer,
          profileLayout, binding_profileManageBtn, scrollView, simulateNodeGetFailure, switchLayout);
    }
    // Reports only ids checked directly in this method. Failures inside nested bindings have
    // already thrown from their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
