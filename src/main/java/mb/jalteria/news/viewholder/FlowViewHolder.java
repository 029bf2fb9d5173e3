/*
 * Base holder for feed rows: bind stores the night-mode flag that subclasses read when choosing
 * colors and image filters, and the two lifecycle hooks do nothing unless overridden.
 */
package mb.jalteria.news.viewholder;

import app.item.ContentItem;

import app.util.DensityUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import androidx.annotation.ColorRes;

import com.chad.library.adapter.base.BaseViewHolder;

import mb.jalteria.news.ColorMatrices;

public class FlowViewHolder extends BaseViewHolder {
    protected boolean night = false;

    FlowViewHolder(View itemView) {
        super(itemView);
        DensityUtils.dpToPx(2.0f, getViewContext());
    }

    public int getColor(@ColorRes int res) {
        return itemView.getContext().getResources().getColor(res);
    }

    Context getViewContext() {
        return itemView.getContext();
    }

    /**
     * Builds a new darkening filter on each call while night is set and returns null otherwise,
     * which clears any filter when passed to ImageView.setColorFilter; the flag is the one from
     * the last bind.
     */
    ColorFilter getNightColorFilter() {
        return night ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
    }

    public void bind(ContentItem item, boolean night) {
        this.night = night;
    }

    public void onConfigurationChanged(Configuration newConf) {
    }

    public void onResume() {
    }
}
