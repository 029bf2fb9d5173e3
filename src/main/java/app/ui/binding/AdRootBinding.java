/*
 * Binds a layout whose ConstraintLayout root holds one required rounded ad container. bind throws
 * a NullPointerException naming the id when that child is missing, and otherwise wraps the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.p.ui.widget.RoundedLinearLayout;
import com.alritro.vpn.proxy.unblock.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdRootBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final RoundedLinearLayout adRootLayout;

    /**
     * The same object as rootLayout. bind passes the root for both, so getRoot() and rootContainer
     * are one view.
     */
    public final ConstraintLayout rootContainer;

    private AdRootBinding(ConstraintLayout rootLayout, RoundedLinearLayout adRootLayout,
                          ConstraintLayout rootContainer) {
        this.rootLayout = rootLayout;
        this.adRootLayout = adRootLayout;
        this.rootContainer = rootContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static AdRootBinding bind(View rootView) {
        RoundedLinearLayout adRootLayout = ViewBindings.findChildViewById(rootView, R.id.adRootLayout);
        if (adRootLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.adRootLayout)));
        }
        // The cast comes after the lookup, so a missing child is reported before a wrong root type
        // would throw.
        ConstraintLayout rootContainer = (ConstraintLayout) rootView;
        return new AdRootBinding(rootContainer, adRootLayout,
                rootContainer);
    }

}
