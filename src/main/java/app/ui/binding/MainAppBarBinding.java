/*
 * Wraps an already-inflated app bar hierarchy rooted in a CoordinatorLayout, giving typed access
 * to a gap view, a left menu icon and a right-side LinearLayout. Only bind is offered, so the
 * caller inflates or includes the layout itself and passes its root. bind checks seven child ids
 * in order and throws on the first missing one. When all are found, the private constructor keeps
 * the exposed views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.alritro.vpn.proxy.unblock.R;

public final class MainAppBarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to CoordinatorLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View gapView;

  @NonNull
  public final AppCompatImageView menuIconLeft;

  @NonNull
  public final LinearLayout menuIconRightOkSpin;

  /**
   * Reached only from bind once every lookup has returned a non-null view.
   */
  private MainAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View gapView,
      @NonNull LinearLayout innerBarLayout, @NonNull ConstraintLayout mainRootLayout,
      @NonNull AppCompatImageView menuIconLeft, @NonNull LinearLayout menuIconRightOkSpin,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.gapView = gapView;
    this.menuIconLeft = menuIconLeft;
    this.menuIconRightOkSpin = menuIconRightOkSpin;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAppBarBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the throw after the block can report which view was
    // absent.
    int id;
    missingId: {
      // The lookups run in this fixed order. The first id that returns null ends the block and is
      // the one reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.innerBarLayout;
      LinearLayout innerBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerBarLayout == null) {
        break missingId;
      }

      id = R.id.mainRootLayout;
      ConstraintLayout mainRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRootLayout == null) {
        break missingId;
      }

      id = R.id.menuIconLeft;
      AppCompatImageView menuIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (menuIconLeft == null) {
        break missingId;
      }

      id = R.id.menuIconRightOkSpin;
      LinearLayout menuIconRightOkSpin = ViewBindings.findChildViewById(rootView, id);
      if (menuIconRightOkSpin == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new MainAppBarBinding((CoordinatorLayout) rootView, appBarLayout, gapView,
          innerBarLayout, mainRootLayout, menuIconLeft, menuIconRightOkSpin, toolbarTitle);
    }
    // getResourceName turns the id into a package:type/entry string, so a missing toolbarTitle
    // yields a message ending in id/toolbarTitle. An id unknown to the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
