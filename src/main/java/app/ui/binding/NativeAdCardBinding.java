/*
 * Binds an ad card layout whose root is a CardView and which requires an ad video status text and
 * a FrameLayout for the native ad. bind throws naming the first missing id, and inflate creates
 * the layout unattached before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritro.vpn.proxy.unblock.R;

public final class NativeAdCardBinding implements ViewBinding {

    private final CardView rootCardView;

    /**
     * The same object as getRoot(). bind passes the cast root as both rootCardView and cardView.
     */
    public final CardView cardView;

    public final FrameLayout nativeAdView;

    private NativeAdCardBinding(
            CardView rootCardView,
            CardView cardView,
            AppCompatTextView adVideoStatus,
            FrameLayout nativeAdView
    ) {
        this.rootCardView = rootCardView;
        this.cardView = cardView;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public CardView getRoot() {
        return rootCardView;
    }

    public static NativeAdCardBinding bind(View rootView) {
        // Starts as the first lookup's id because that lookup does not set it. The cast on the
        // next line runs before any lookup, so a root that is not a CardView throws
        // ClassCastException first.
        int id = R.id.adVideoStatus;
        CardView cardView = (CardView) rootView;

        // A missing view breaks out with its id left in id.
        missingId: {
            AppCompatTextView adVideoStatus = ViewBindings.findChildViewById(rootView, R.id.adVideoStatus);
            if (adVideoStatus == null) {
                break missingId;
            }

            id = R.id.nativeAdView;
            FrameLayout nativeAdView = ViewBindings.findChildViewById(rootView, R.id.nativeAdView);
            if (nativeAdView == null) {
                break missingId;
            }

            return new NativeAdCardBinding((CardView) rootView, cardView, adVideoStatus, nativeAdView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NativeAdCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the card root, not parent, reaches bind.
        View rootView = inflater.inflate(R.layout.item_native_ad_card, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
