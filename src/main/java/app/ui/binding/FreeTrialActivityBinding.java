/*
 * Binds the free-trial screen layout. bind checks eight required child views in order and throws
 * on the first one that is missing; the inflate methods create the layout and hand its root to
 * bind. Callers get a close image, a description text, a gap view and a start button as fields,
 * with the root ConstraintLayout available through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class FreeTrialActivityBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  /**
   * Typed as an image view in this layout, even though it uses the same closeBtn id as the about
   * screen's button.
   */
  public final AppCompatImageView closeButton;

  public final AppCompatTextView freeTrialDesc;

  public final View gapView;

  public final AppCompatButton startFreeTrialBtn;

  private FreeTrialActivityBinding(ConstraintLayout rootLayout, AppCompatImageView closeButton,
      AppCompatTextView freeTrialBtnDesc, AppCompatTextView freeTrialDesc,
      AppCompatTextView freeTrialTitle, View gapView, AppCompatImageView image,
      AppCompatTextView imageDesc, AppCompatButton startFreeTrialBtn) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.freeTrialDesc = freeTrialDesc;
    this.gapView = gapView;
    this.startFreeTrialBtn = startFreeTrialBtn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FreeTrialActivityBinding bind(View rootView) {
    // A missing view breaks out with its id left in id.
    int id;
    missingId: {
      // id is set before every lookup, including the first, so it needs no starting value.
      id = R.id.closeBtn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.freeTrialBtnDesc;
      AppCompatTextView freeTrialBtnDesc = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialBtnDesc == null) {
        break missingId;
      }

      id = R.id.freeTrialDesc;
      AppCompatTextView freeTrialDesc = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialDesc == null) {
        break missingId;
      }

      id = R.id.freeTrialTitle;
      AppCompatTextView freeTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTitle == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      // The image's id is the app's R.id.image (aapt merges every package's ids into it).
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageDesc;
      AppCompatTextView imageDesc = ViewBindings.findChildViewById(rootView, id);
      if (imageDesc == null) {
        break missingId;
      }

      id = R.id.startFreeTrialBtn;
      AppCompatButton startFreeTrialBtn = ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrialBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FreeTrialActivityBinding((ConstraintLayout) rootView, closeButton,
          freeTrialBtnDesc, freeTrialDesc, freeTrialTitle, gapView, image, imageDesc,
          startFreeTrialBtn);
    }
    // Only reached through a break, with id holding the failed lookup's id. For example, it is
    // R.id.startFreeTrialBtn when only that last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FreeTrialActivityBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  public static FreeTrialActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind needs. Adding the root
    // to parent is done separately.
    View root = inflater.inflate(R.layout.activity_freetrail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
