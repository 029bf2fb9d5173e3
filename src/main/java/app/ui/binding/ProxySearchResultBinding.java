/*
 * Binds the search result layout: a text input, a cancel label, a spacer view and a RecyclerView
 * inside a ConstraintLayout root, inflated from R.layout.fragment_proxy_search_result. inflate
 * builds the tree and passes it to bind. bind requires seven children in a fixed order and throws,
 * naming the first absent one, before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for fragment_proxy_search_result.xml layout.
 */
public final class ProxySearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  /**
   * Typed as plain View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View gapView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatEditText proxySearchInput;

  private ProxySearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull View gapView, @NonNull RecyclerView list,
      @NonNull AppCompatImageView proxySearchBg, @NonNull AppCompatImageView proxySearchIcon,
      @NonNull AppCompatEditText proxySearchInput, @NonNull ConstraintLayout proxySearchLayout) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.gapView = gapView;
    this.list = list;
    this.proxySearchInput = proxySearchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below through addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_proxy_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxySearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cancelTv, gapView, list, proxySearchBg, proxySearchIcon, proxySearchInput,
      // proxySearchLayout. For example, with gapView and proxySearchInput both missing, the
      // message names gapView.
      id = R.id.cancelTv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.gapView;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The background, icon and search layout views are required as well, and a layout without
      // any of them makes bind throw.
      id = R.id.proxySearchBg;
      AppCompatImageView proxySearchBg = ViewBindings.findChildViewById(rootView, id);
      if (proxySearchBg == null) {
        break missingId;
      }

      id = R.id.proxySearchIcon;
      AppCompatImageView proxySearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (proxySearchIcon == null) {
        break missingId;
      }

      id = R.id.proxySearchInput;
      AppCompatEditText proxySearchInput = ViewBindings.findChildViewById(rootView, id);
      if (proxySearchInput == null) {
        break missingId;
      }

      id = R.id.proxySearchLayout;
      ConstraintLayout proxySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (proxySearchLayout == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ProxySearchResultBinding((ConstraintLayout) rootView, cancelTv, gapView, list,
          proxySearchBg, proxySearchIcon, proxySearchInput, proxySearchLayout);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
