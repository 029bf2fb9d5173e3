/*
 * Binds the welcome screen: a ConstraintLayout root with a logo, two brand texts, a spacer, a
 * terms text and a try-now button. Either inflate overload creates the tree and passes it to bind.
 * bind checks all six children by ID in order and throws with the first missing one's resource
 * name. Only the spacer, terms text and button are kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gapView;

  @NonNull
  public final AppCompatTextView termText;

  @NonNull
  public final AppCompatButton tryNowBtn;

  /**
   * appLogo, brandDesc and brandTitle are accepted but not stored; bind still requires them, so
   * removing one from the layout makes binding fail.
   */
  private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView appLogo,
      @NonNull AppCompatTextView brandDesc, @NonNull AppCompatTextView brandTitle,
      @NonNull View gapView, @NonNull AppCompatTextView termText,
      @NonNull AppCompatButton tryNowBtn) {
    this.rootView = rootView;
    this.gapView = gapView;
    this.termText = termText;
    this.tryNowBtn = tryNowBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id still naming that view, and the constructor is reached only
    // when all six are found; with appLogo and tryNowBtn both missing, the error names appLogo.
    missingId: {
      id = R.id.appLogo;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.brandDesc;
      AppCompatTextView brandDesc = ViewBindings.findChildViewById(rootView, id);
      if (brandDesc == null) {
        break missingId;
      }

      id = R.id.brandTitle;
      AppCompatTextView brandTitle = ViewBindings.findChildViewById(rootView, id);
      if (brandTitle == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.termText;
      AppCompatTextView termText = ViewBindings.findChildViewById(rootView, id);
      if (termText == null) {
        break missingId;
      }

      id = R.id.tryNowBtn;
      AppCompatButton tryNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryNowBtn == null) {
        break missingId;
      }

      return new WelcomeBinding((ConstraintLayout) rootView, appLogo, brandDesc, brandTitle, gapView,
          termText, tryNowBtn);
    }
    // Turns the int ID into its "package:id/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
