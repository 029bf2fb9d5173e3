/*
 * Binds the promotion discount screen. inflate builds the view tree and passes its root to bind,
 * which finds fourteen children by id in a fixed order and stops at the first absent one. The
 * binding keeps the root and a subset of those views, the buttons, the countdown texts and the
 * price and discount texts, as final public fields. Callers update the views through these fields
 * directly; the binding itself sets no text or listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class ActivityPromotionDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton closeBtn;

  /**
   * Hours, minutes and seconds of the countdown are three separate views, so whatever drives the
   * countdown must write each one itself.
   */
  @NonNull
  public final AppCompatTextView countDownHrText;

  @NonNull
  public final AppCompatTextView countDownMinText;

  @NonNull
  public final AppCompatTextView countDownSecText;

  @NonNull
  public final View gapView;

  @NonNull
  public final AppCompatButton orderBtn;

  @NonNull
  public final AppCompatTextView originalPriceTitle;

  @NonNull
  public final AppCompatTextView promotionDiscountValue;

  @NonNull
  public final AppCompatTextView spacialPriceValue;

  private ActivityPromotionDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton closeBtn, @NonNull AppCompatTextView countDownHrText,
      @NonNull AppCompatTextView countDownMinText, @NonNull AppCompatTextView countDownSecText,
      @NonNull AppCompatTextView desc, @NonNull View gapView, @NonNull AppCompatButton orderBtn,
      @NonNull AppCompatTextView originalPriceTitle,
      @NonNull LinearLayout promotionCountdownLayout,
      @NonNull AppCompatTextView promotionDiscountDesc,
      @NonNull AppCompatTextView promotionDiscountTitle,
      @NonNull AppCompatTextView promotionDiscountValue,
      @NonNull AppCompatTextView spacialPriceTitle,
      @NonNull AppCompatTextView spacialPriceValue) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.countDownHrText = countDownHrText;
    this.countDownMinText = countDownMinText;
    this.countDownSecText = countDownSecText;
    this.gapView = gapView;
    this.orderBtn = orderBtn;
    this.originalPriceTitle = originalPriceTitle;
    this.promotionDiscountValue = promotionDiscountValue;
    this.spacialPriceValue = spacialPriceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root that bind expects;
    // adding to the parent is done separately below.
    View root = inflater.inflate(R.layout.activity_promotion_discount, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows one pattern: set id, find the view, break on null. The label sends
    // control to the exception below with id naming the first view that was not found.
    missingId: {
      id = R.id.closeBtn;
      AppCompatButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.countDownHrText;
      // The result is cast to the local's type, so a view with this id but of another class throws
      // ClassCastException rather than the missing-view error.
      AppCompatTextView countDownHrText = ViewBindings.findChildViewById(rootView, id);
      if (countDownHrText == null) {
        break missingId;
      }

      id = R.id.countDownMinText;
      AppCompatTextView countDownMinText = ViewBindings.findChildViewById(rootView, id);
      if (countDownMinText == null) {
        break missingId;
      }

      id = R.id.countDownSecText;
      AppCompatTextView countDownSecText = ViewBindings.findChildViewById(rootView, id);
      if (countDownSecText == null) {
        break missingId;
      }

      // desc and the other looked-up views that have no field are still required. Removing any of
      // them from the layout makes bind throw, even though nothing outside reads them.
      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.orderBtn;
      AppCompatButton orderBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderBtn == null) {
        break missingId;
      }

      id = R.id.originalPriceTitle;
      AppCompatTextView originalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTitle == null) {
        break missingId;
      }

      id = R.id.promotionCountdownLayout;
      LinearLayout promotionCountdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionCountdownLayout == null) {
        break missingId;
      }

      id = R.id.promotionDiscountDesc;
      AppCompatTextView promotionDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (promotionDiscountDesc == null) {
        break missingId;
      }

      id = R.id.promotionDiscountTitle;
      AppCompatTextView promotionDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionDiscountTitle == null) {
        break missingId;
      }

      id = R.id.promotionDiscountValue;
      AppCompatTextView promotionDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (promotionDiscountValue == null) {
        break missingId;
      }

      id = R.id.spacialPriceTitle;
      AppCompatTextView spacialPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (spacialPriceTitle == null) {
        break missingId;
      }

      id = R.id.spacialPriceValue;
      AppCompatTextView spacialPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (spacialPriceValue == null) {
        break missingId;
      }

      // Casting the root means the layout's top element must be a ConstraintLayout.
      return new ActivityPromotionDiscountBinding((ConstraintLayout) rootView, closeBtn,
          countDownHrText, countDownMinText, countDownSecText, desc, gapView, orderBtn,
          originalPriceTitle, promotionCountdownLayout, promotionDiscountDesc, promotionDiscountTitle, promotionDiscountValue, spacialPriceTitle, spacialPriceValue);
    }
    // Example: if countDownMinText were absent, the three earlier lookups succeed, id is left as
    // R.id.countDownMinText, and the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
