/*
 * Binds the views of the about screen layout. bind looks up each required child by id and throws
 * if any is absent; the two inflate methods create the layout and pass its root to bind. The
 * resulting object exposes three title text views, two buttons and a gap view as fields, with the
 * root ConstraintLayout available through getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class AboutActivityBinding implements ViewBinding {

    /**
     * The layout's own root, returned by getRoot.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatTextView aboutPrivacyTitle;

    public final AppCompatTextView aboutTitle;

    public final AppCompatTextView aboutUserAgreementTitle;

    public final AppCompatButton closeButton;

    public final View gapView;

    public final AppCompatButton updateButton;

    private AboutActivityBinding(
            ConstraintLayout rootLayout,
            LinearLayout aboutHeaderLayout,
            AppCompatTextView aboutPrivacyTitle,
            AppCompatTextView aboutTitle,
            AppCompatTextView aboutUserAgreementTitle,
            AppCompatButton closeButton,
            View gapView,
            Guideline guideline,
            AppCompatButton updateButton
    ) {
        this.rootLayout = rootLayout;
        this.aboutPrivacyTitle = aboutPrivacyTitle;
        this.aboutTitle = aboutTitle;
        this.aboutUserAgreementTitle = aboutUserAgreementTitle;
        this.closeButton = closeButton;
        this.gapView = gapView;
        this.updateButton = updateButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view, so only that view is
     * reported even if several are absent.
     */
    public static AboutActivityBinding bind(View rootView) {
        // Set in advance to the first lookup's id, because that lookup does not assign id inside
        // the block. Every later step sets id before its lookup.
        int id = R.id.aboutHeaderLayout;

        // A missing view breaks out with its id left in id.
        missingId: {
            LinearLayout aboutHeaderLayout = ViewBindings.findChildViewById(rootView, R.id.aboutHeaderLayout);
            if (aboutHeaderLayout == null) {
                break missingId;
            }

            id = R.id.aboutPrivacyTitle;
            AppCompatTextView aboutPrivacyTitle = ViewBindings.findChildViewById(rootView, R.id.aboutPrivacyTitle);
            if (aboutPrivacyTitle == null) {
                break missingId;
            }

            id = R.id.aboutTitle;
            AppCompatTextView aboutTitle = ViewBindings.findChildViewById(rootView, R.id.aboutTitle);
            if (aboutTitle == null) {
                break missingId;
            }

            id = R.id.aboutUserAgreementTitle;
            AppCompatTextView aboutUserAgreementTitle = ViewBindings.findChildViewById(rootView, R.id.aboutUserAgreementTitle);
            if (aboutUserAgreementTitle == null) {
                break missingId;
            }

            id = R.id.closeBtn;
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.gapView;
            View gapView = ViewBindings.findChildViewById(rootView, R.id.gapView);
            if (gapView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.updateBtn;
            AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, R.id.updateBtn);
            if (updateButton == null) {
                break missingId;
            }
            // The cast requires the root to be a ConstraintLayout. Any other root type throws
            // ClassCastException even after all children are found.
            return new AboutActivityBinding(
                    (ConstraintLayout) rootView,
                    aboutHeaderLayout,
                    aboutPrivacyTitle,
                    aboutTitle,
                    aboutUserAgreementTitle,
                    closeButton,
                    gapView,
                    guideline,
                    updateButton);
        }
        // Only reached through a break. For example, with closeBtn absent, id still holds
        // R.id.closeBtn, so the message ends with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, because inflating with true would return the
        // parent instead of the layout root, and bind would then search the wrong view. Attaching
        // is done by hand afterwards.
        View rootView = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
