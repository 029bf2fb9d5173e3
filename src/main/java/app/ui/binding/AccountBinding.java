/*
 * Holds typed references to the views of the account layout, so callers reach them without
 * repeated lookups. inflate builds the tree from R.layout.fragment_account and passes the root to
 * bind. bind finds each required child by id and stops at the first one that is absent; otherwise
 * it builds the binding. All fields are final and set once in the private constructor, so a
 * binding refers to the views it was bound to and does not follow later changes to the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for fragment_account.xml layout.
 */
public final class AccountBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to ConstraintLayout, so a root of another
   * type fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountLogin;

  @NonNull
  public final AppCompatTextView accountName;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final LinearLayout devicesLayout;

  @NonNull
  public final AppCompatTextView devicesValue;

  @NonNull
  public final LinearLayout expiredDayLayout;

  @NonNull
  public final AppCompatTextView expiredDayValue;

  @NonNull
  public final AppCompatTextView myPlanText;

  @NonNull
  public final AppCompatTextView premiumPlanValue;

  /**
   * Receives every view that bind located, in the order bind looks them up. No argument can be
   * null, because bind leaves the block before construction when any lookup fails.
   */
  private AccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView accountAvatar, @NonNull AppCompatTextView accountLogin,
      @NonNull AppCompatTextView accountName, @NonNull AppCompatButton btnLogout,
      @NonNull LinearLayout devicesLayout, @NonNull AppCompatTextView devicesValue,
      @NonNull LinearLayout expiredDayLayout, @NonNull AppCompatTextView expiredDayValue,
      @NonNull AppCompatTextView myPlanText, @NonNull LinearLayout premiumPlanLayout,
      @NonNull AppCompatTextView premiumPlanValue) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.accountName = accountName;
    this.btnLogout = btnLogout;
    this.devicesLayout = devicesLayout;
    this.devicesValue = devicesValue;
    this.expiredDayLayout = expiredDayLayout;
    this.expiredDayValue = expiredDayValue;
    this.myPlanText = myPlanText;
    this.premiumPlanValue = premiumPlanValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to compute layout params without attaching the
    // view. Attaching is then done explicitly with addView, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup just failed, which the message below reports.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first absent view ends the block. For example, if
      // both accountName and btnLogout are missing, only accountName is reported.
      id = R.id.accountAvatar;
      AppCompatImageView accountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accountAvatar == null) {
        break missingId;
      }

      id = R.id.accountLogin;
      AppCompatTextView accountLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.accountName;
      AppCompatTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.devicesLayout;
      LinearLayout devicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesLayout == null) {
        break missingId;
      }

      id = R.id.devicesValue;
      AppCompatTextView devicesValue = ViewBindings.findChildViewById(rootView, id);
      if (devicesValue == null) {
        break missingId;
      }

      id = R.id.expiredDayLayout;
      LinearLayout expiredDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredDayLayout == null) {
        break missingId;
      }

      id = R.id.expiredDayValue;
      AppCompatTextView expiredDayValue = ViewBindings.findChildViewById(rootView, id);
      if (expiredDayValue == null) {
        break missingId;
      }

      id = R.id.myPlanText;
      AppCompatTextView myPlanText = ViewBindings.findChildViewById(rootView, id);
      if (myPlanText == null) {
        break missingId;
      }

      id = R.id.premiumPlanLayout;
      LinearLayout premiumPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlanLayout == null) {
        break missingId;
      }

      id = R.id.premiumPlanValue;
      AppCompatTextView premiumPlanValue = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlanValue == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new AccountBinding((ConstraintLayout) rootView, accountAvatar, accountLogin,
          accountName, btnLogout, devicesLayout, devicesValue, expiredDayLayout, expiredDayValue,
          myPlanText, premiumPlanLayout, premiumPlanValue);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
