/*
 * Binds the login screen layout. bind requires ten child views, checked in a fixed order, and the
 * inflate methods create the layout and pass its root to bind. The binding exposes two sign-up
 * text views, a close image, a LoginButton, a FrameLayout, a gap view and the terms text, with the
 * root available through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.widget.LoginButton;
import com.alritro.vpn.proxy.unblock.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginActivityBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatTextView btnSignUpFacebook;

  public final AppCompatTextView btnSignUpGoogle;

  public final AppCompatImageView closeButton;

  public final LoginButton facebookButton;

  public final View gapView;

  public final FrameLayout signUpFacebookLayout;

  public final AppCompatTextView termText;

  private LoginActivityBinding(ConstraintLayout rootLayout, AppCompatTextView btnSignUpFacebook,
      AppCompatTextView btnSignUpGoogle, AppCompatImageView closeButton, LoginButton facebookButton,
      View gapView, AppCompatTextView loginDesc, AppCompatTextView loginStateDesc,
      AppCompatTextView loginTitle, FrameLayout signUpFacebookLayout, AppCompatTextView termText) {
    this.rootLayout = rootLayout;
    this.btnSignUpFacebook = btnSignUpFacebook;
    this.btnSignUpGoogle = btnSignUpGoogle;
    this.closeButton = closeButton;
    this.facebookButton = facebookButton;
    this.gapView = gapView;
    this.signUpFacebookLayout = signUpFacebookLayout;
    this.termText = termText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Stops at the first missing view. For example, with both loginDesc and termText absent, only
   * loginDesc is named in the exception.
   */
  public static LoginActivityBinding bind(View rootView) {
    // A missing view breaks out with its id left in id.
    int id;
    missingId: {
      // id is assigned before each lookup, so at a break it names the view just searched for.
      id = R.id.btnSignUpFacebook;
      AppCompatTextView btnSignUpFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpFacebook == null) {
        break missingId;
      }

      id = R.id.btnSignUpGoogle;
      AppCompatTextView btnSignUpGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpGoogle == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.facebookBtn;
      // If the view with this id is of another type, assigning the lookup result throws
      // ClassCastException.
      LoginButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.loginDesc;
      AppCompatTextView loginDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginDesc == null) {
        break missingId;
      }

      id = R.id.loginStateDesc;
      AppCompatTextView loginStateDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginStateDesc == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      AppCompatTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.signUpFacebookLayout;
      FrameLayout signUpFacebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpFacebookLayout == null) {
        break missingId;
      }

      id = R.id.termText;
      AppCompatTextView termText = ViewBindings.findChildViewById(rootView, id);
      if (termText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed.
      return new LoginActivityBinding((ConstraintLayout) rootView, btnSignUpFacebook,
          btnSignUpGoogle, closeButton, facebookButton, gapView, loginDesc, loginStateDesc,
          loginTitle, signUpFacebookLayout, termText);
    }
    // getResourceName gives the id's full resource name, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root bind expects. A true
    // attachToParent adds the root afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
