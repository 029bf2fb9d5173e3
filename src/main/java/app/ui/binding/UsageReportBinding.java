/*
 * Binds the usage report layout, a ScrollView root holding three included sub-layouts that are
 * each wrapped in their own binding class. inflate creates the tree from
 * R.layout.fragment_usage_report and passes it to bind. bind finds each container by id and binds
 * it at once, so the result gives typed access to nested views through adContainer,
 * okSpinContainer and usageContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

/**
 * ViewBinding for fragment_usage_report.xml layout.
 */
public final class UsageReportBinding implements ViewBinding {
  /**
   * Here the root is a ScrollView, and getRoot() returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NativeAdCardBinding adContainer;

  @NonNull
  public final AdRootBinding okSpinContainer;

  @NonNull
  public final UsageInfoBinding usageContainer;

  private UsageReportBinding(@NonNull ScrollView rootView, @NonNull NativeAdCardBinding adContainer,
      @NonNull AdRootBinding okSpinContainer, @NonNull UsageInfoBinding usageContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.okSpinContainer = okSpinContainer;
    this.usageContainer = usageContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent without attaching. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_usage_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adContainer;
      // Containers are fetched as plain View, and each nested binding class checks what it needs
      // from them.
      View adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      // An exception from the nested bind propagates immediately, so okSpinContainer and
      // usageContainer are then never looked up.
      NativeAdCardBinding binding_adContainer = NativeAdCardBinding.bind(adContainer);

      id = R.id.okSpinContainer;
      View okSpinContainer = ViewBindings.findChildViewById(rootView, id);
      if (okSpinContainer == null) {
        break missingId;
      }
      AdRootBinding binding_okSpinContainer = AdRootBinding.bind(okSpinContainer);

      id = R.id.usageContainer;
      View usageContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageContainer == null) {
        break missingId;
      }
      // Last nested bind. Its failure also leaves the method before the root cast below.
      UsageInfoBinding binding_usageContainer = UsageInfoBinding.bind(usageContainer);

      // Reached once all three containers and their nested bindings are in place. A root that is
      // not a ScrollView throws ClassCastException here.
      return new UsageReportBinding((ScrollView) rootView, binding_adContainer,
          binding_okSpinContainer, binding_usageContainer);
    }
    // Reports only the three container ids looked up in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
