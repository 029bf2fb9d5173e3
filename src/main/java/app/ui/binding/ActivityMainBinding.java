/*
 * Wraps the main screen layout. The inflate methods build the view tree and pass its root to bind,
 * which looks up each required child by id in a fixed order and builds the binding from them. Two
 * children are wrapped in bindings of their own, so their required views are checked in the same
 * pass. After construction the instance only holds final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.alritro.vpn.proxy.unblock.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainAppBarBinding appBarLayoutRoot;

  /**
   * Built by ActivitySplashBinding.bind on the beforeShowAdView subtree, so that view must be a
   * ConstraintLayout holding appLogo, appName and guideline.
   */
  @NonNull
  public final ActivitySplashBinding beforeShowAdView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainAppBarBinding appBarLayout, @NonNull ActivitySplashBinding beforeShowAd,
      @NonNull BottomNavigationView bottomNavView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout logoutBtnLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarLayoutRoot = appBarLayout;
    this.beforeShowAdView = beforeShowAd;
    this.bottomNavView = bottomNavView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating straight into the
    // parent would return the parent rather than the layout root that bind needs. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id of the absent
    // view. When several views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.appBarLayoutRoot;
      View appBarLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutRoot == null) {
        break missingId;
      }
      MainAppBarBinding appBarLayout = MainAppBarBinding.bind(appBarLayoutRoot);

      id = R.id.beforeShowAdView;
      View beforeShowAdView = ViewBindings.findChildViewById(rootView, id);
      if (beforeShowAdView == null) {
        break missingId;
      }
      // A view missing inside this subtree throws from the nested bind, before bottomNavView is
      // looked up.
      ActivitySplashBinding beforeShowAd = ActivitySplashBinding.bind(beforeShowAdView);

      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      // Must be present for bind to succeed, though no field keeps it.
      id = R.id.logoutBtnLayout;
      LinearLayout logoutBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtnLayout == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view message.
      return new ActivityMainBinding((ConstraintLayout) rootView, appBarLayout, beforeShowAd,
          bottomNavView, drawerLayout, logoutBtnLayout, navView);
    }
    // Example: with no bottomNavView in the layout, id still holds R.id.bottomNavView, and the
    // message ends in its full resource name, of the form package:id/bottomNavView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
