/*
 * Turns the dialog_rating_us layout into a typed handle on its cancel and OK buttons, a
 * BaseRatingBar and a description text. inflate builds the views, optionally attaches them, and
 * calls bind. bind finds five children by id in a fixed order, throws on the first one missing,
 * and hands them to the private constructor. The binding then only serves these references and the
 * root, and holds no listeners or rating state of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t.p.ui.widget.ratingbar.BaseRatingBar;
import com.alritro.vpn.proxy.unblock.R;

public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final AppCompatButton okBtn;

  /**
   * Typed as BaseRatingBar, so the view under the ratingBar id must be that class or a subclass. A
   * different class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final AppCompatTextView ratingDescription;

  /**
   * Only bind constructs this, after all five lookups succeed.
   */
  private RatingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton cancelBtn,
      @NonNull AppCompatButton okBtn, @NonNull BaseRatingBar ratingBar,
      @NonNull AppCompatTextView ratingDescription, @NonNull AppCompatTextView ratingTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.ratingBar = ratingBar;
    this.ratingDescription = ratingDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is in hand for bind whether or not it is added to parent.
    View root = inflater.inflate(R.layout.dialog_rating_us, parent, false);
    // A null parent with attachToParent set to true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the return, with id still naming that
    // lookup.
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.okBtn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingDescription;
      AppCompatTextView ratingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescription == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      AppCompatTextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      return new RatingDialogBinding((ConstraintLayout) rootView, cancelBtn, okBtn, ratingBar,
          ratingDescription, ratingTitle);
    }
    // The reported view is the first missing one in lookup order. If okBtn and ratingTitle were
    // both absent, only id/okBtn would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
