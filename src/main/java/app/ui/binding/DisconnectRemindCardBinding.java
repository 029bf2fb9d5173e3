/*
 * Binds the reminder card embedded in the main layout. Only bind is provided: it requires three
 * children by id and then exposes the card root. remindCard and getRoot() refer to the same
 * ConstraintLayout, because both come from casting the view passed to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for the disconnect reminder card included in fragment_main.xml.
 * The card's root {@link ConstraintLayout} is exposed as {@link #remindCard}.
 */
public final class DisconnectRemindCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout remindCard;

  /**
   * bind confirms that each of the three child views is present before calling this constructor,
   * so every argument is non-null.
   */
  private DisconnectRemindCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatButton btnRedeemTime,
      @NonNull androidx.appcompat.widget.AppCompatTextView remindDesc,
      @NonNull androidx.appcompat.widget.AppCompatTextView remindTime,
      @NonNull ConstraintLayout remindCard) {
    this.rootView = rootView;
    this.remindCard = remindCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an already-inflated card view, such as fragment_main.xml's 'disconnectRemindCard'.
   */
  @NonNull
  public static DisconnectRemindCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order btnRedeemTime, remindDesc, remindTime, and the exception names the
      // first one that is absent.
      id = R.id.btnRedeemTime;
      androidx.appcompat.widget.AppCompatButton btnRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemTime == null) {
        break missingId;
      }

      id = R.id.remindDesc;
      androidx.appcompat.widget.AppCompatTextView remindDesc = ViewBindings.findChildViewById(rootView, id);
      if (remindDesc == null) {
        break missingId;
      }

      id = R.id.remindTime;
      androidx.appcompat.widget.AppCompatTextView remindTime = ViewBindings.findChildViewById(rootView, id);
      if (remindTime == null) {
        break missingId;
      }

      // The cast follows the child lookups, so a missing child is reported as NullPointerException
      // before a wrong root type could raise ClassCastException.
      ConstraintLayout remindCard = (ConstraintLayout) rootView;
      return new DisconnectRemindCardBinding((ConstraintLayout) rootView, btnRedeemTime, remindDesc,
          remindTime, remindCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
