/*
 * Base row view for a single suggestion: bindItem stores the SuggestItem as the view tag and
 * rebuilds one TextView per label, which layoutLabels can then place in a horizontal run. While
 * attached, the view observes SuggestionImageCache, and updateImage swaps in a late-arriving icon
 * only when its URL matches the bound item's image. Drawables for labels, buttons and icons are
 * looked up by a name built from a prefix, with a fixed fallback when no such resource exists.
 * setTitle bolds the part of a search suggestion that follows the last typed query.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * sub view for showing suggestions contents.
 */
public class SuggestionView extends BaseSuggestionView implements Observer {
    /**
     * Not assigned in this class; updateImage tolerates a null iconView, while setIcon,
     * setIconImageAlpha, setTitle and setTitleTextColor use these fields directly.
     */
    protected TextView titleView;
    protected ImageView iconView;
    /**
     * Pixel gap used both between labels and as each label's horizontal padding.
     */
    protected int labelSpacing;
    protected Handler handler;

    /**
     * Null while the bound item has no labels; otherwise holds the label views currently added as
     * children.
     */
    protected List<TextView> labelViews;

    protected WindowVisibleHeightListener heightListener;

    public interface WindowVisibleHeightListener {
        int getVisibleHeight();        
    }

    public void setWindowVisibleHeightListener(WindowVisibleHeightListener heightListener) {
        this.heightListener = heightListener;
    }

    /**
     * The Handler binds to the constructing thread's looper.
     */
    public SuggestionView(Context context) {
        super(context);
        labelSpacing = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_inner_label);
        handler = new Handler();
    }

    /**
     * While the view is attached it is registered with the image cache, so update() runs
     * whenever a bitmap becomes available; a row the list has let go no longer hears of them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SuggestionImageCache.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SuggestionImageCache.getInstance().deleteObserver(this);
    }

    protected boolean isMeasured(View view) {
        // A view that has never been measured reports zero in both dimensions, so either one being
        // zero counts as not measured.
        return view.getMeasuredHeight() != 0 && view.getMeasuredWidth() != 0;
    }

    protected boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Places labels left to right from widthLeft, adding labelSpacing before each one. Each label
     * is measured with unspecified specs to get its natural size. The first label's height sets a
     * single top, centred inside height below top, which all labels share. Example: top 10, height
     * 60 and a first label 20 high give a top of 30; with widthLeft 100 and spacing 8 the first
     * label starts at x 108.
     */
    protected void layoutLabels(int widthLeft, int top, int height) {
        if (labelViews != null && labelViews.size() > 0) {
            int firstBase = 0;
            for (int i = 0; i < labelViews.size(); ++i) {
                TextView label = labelViews.get(i);

                widthLeft += labelSpacing ;
                int top_ = top;
                label.measure(0, 0);
                if (firstBase == 0) {
                    firstBase = ((height - label.getMeasuredHeight()) >> 1) + top_;
                }
                top_ = firstBase;
                label.layout(widthLeft, top_, widthLeft + label.getMeasuredWidth(),
                        top_ + label.getMeasuredHeight());
                widthLeft += label.getMeasuredWidth();
            }
        }
    }

    public void bindItem(final SuggestItem item) {
        if (item == null) return;
        setBackgroundResource(getBackgroundResource());
        // The tag is what updateImage reads to match cache notifications against this item's image
        // URL.
        this.setTag(item);
        addLabels(item);
    }

    /**
     * Positions no children; layoutLabels is there for overriding classes to call.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {   
    }

    protected TextView createLabelView(SuggestItem.Label label) {
        // A null label yields null; addLabels filters nulls out first, so it never adds one.
        if (label == null) return null;
        TextView tv = new TextView(context);
        tv.setText(label.text);
        tv.setBackgroundResource(getLabelBackgroundResource(label.icon));
        tv.setGravity(Gravity.CENTER);
        tv.setTextAppearance(context, R.style.suggestion_label_text_style);
        tv.setPadding(labelSpacing, 0, labelSpacing, 0);
        // Night mode dims labels to 30% opacity instead of switching drawables.
        tv.setAlpha(nightMode ? 0.3f : 1.0f);
        return tv;
    }

    protected TextView createActionView(String actionTitle, final String actionUrl) {
        TextView action = new TextView(this.context);
        action.setText(actionTitle);
        action.setGravity(Gravity.CENTER);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action fires only for a non-empty URL, but the history record is still
                // written unless incognito mode is on.
                if (!TextUtils.isEmpty(actionUrl)) {
                    actionListener.onAction(actionUrl, null, null);
                }
                if (!incognitoMode) {
                    HistoryStore.addRecord(getContext(), actionTitle, actionUrl);
                }
            }
        });
        return action;
    }

    public int getButtonBackgroundResource(String buttonBgName) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no drawable with the built name exists; e.g. name "red"
        // looks up suggestion_button_bg_red, and a 0 result falls back to the yellow button.
        int resource = context.getResources().getIdentifier("suggestion_button_bg_" + buttonBgName,
                "drawable", packageName);
        if (resource == 0) {
            resource = R.drawable.suggestion_button_bg_yellow;
        }
        return resource;
    }

    /**
     * Same lookup as getButtonBackgroundResource, with the suggestion_label_bg_ prefix and the
     * default label background as fallback.
     */
    protected int getLabelBackgroundResource(String labelBgName) {
        String packageName = context.getPackageName();
        int resource = context.getResources().getIdentifier("suggestion_label_bg_" + labelBgName,
                "drawable", packageName);
        if (resource == 0) {
            resource = R.drawable.suggestion_label_bg_default;
        }
        return resource;
    }

    protected int getTitleTextColor(boolean nightMode) {
        return context.getResources().getColor(nightMode ?
                R.color.suggestion_title_text_color_night : R.color.suggestion_title_text_color);
    }

    protected int getUrlTextColor(boolean nightMode) {
        return context.getResources().getColor(nightMode ?
                R.color.suggestion_url_text_color_night : R.color.suggestion_url_text_color);
    }

    /**
     * Prefers a bitmap already in SuggestionImageCache for url; otherwise uses the bundled
     * drawable suggestion_<name>, or suggestion_default when that name has no resource.
     */
    protected Drawable loadIconDrawable(String name, String url, String label) {
        Bitmap iconImage = SuggestionImageCache.getInstance().getBitmap(url, true);       
        if (iconImage != null) {
            return new BitmapDrawable(iconImage);
        }        
        String packageName = context.getPackageName();
        int resource = context.getResources().getIdentifier("suggestion_" + name,
                "drawable", packageName);
        if (resource == 0) {
            resource = R.drawable.suggestion_default;
        }
        return context.getResources().getDrawable(resource);
    }

    protected void updateImage(final String url) {
        // Returns early unless a bound item has an image, the icon is visible and the notified URL
        // is exactly that image, so notifications for other rows' images are ignored.
        SuggestItem item = (SuggestItem) this.getTag();
        if (item == null || item.image == null) {
            return;
        }
        if (iconView == null || iconView.getVisibility() != View.VISIBLE) {
            return;       
        }
        if (!item.image.equals(url)) {
            return;
        }
        final Bitmap bitmap = SuggestionImageCache.getInstance().getBitmap(item.image, false);
        if(bitmap != null) {
            // Posting through handler applies the bitmap on the thread whose looper the view was
            // built on, whatever thread delivered the notification.
            handler.post(new Runnable() {
                public void run() {
                    iconView.setImageBitmap(bitmap);
                }
            });
        }
    }

    // subclass can override this method
    @Override
    public void update(Observable observable, Object imageUrl) {
        // The notification argument is cast to String, so the observable must pass the image URL;
        // any other type would throw ClassCastException.
        updateImage((String) imageUrl);
    }

    /**
     * Removes the previous item's label views, then builds a new labelViews list and skips null
     * entries. Items with no labels leave labelViews null.
     */
    protected void addLabels(SuggestItem item) {
        if (item == null) return;
        if (labelViews != null) {
            // Old label views are detached before rebuilding, so rebinding a recycled row does not
            // pile up labels.
            for (TextView labelView : labelViews) removeView(labelView);
            labelViews = null;
        }
        if (item.labels == null || item.labels.length <= 0) {
            return;
        }
        labelViews = new ArrayList<TextView>();
        int len = item.labels.length;
        for (int i = 0; i < len; ++i) {
            SuggestItem.Label label = item.labels[i];
            if (label == null) continue;
            TextView labelView = createLabelView(label);
            labelViews.add(labelView);
            addView(labelView);
        }
    }

    public void setIcon(int res) {
        iconView.setImageResource(res);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setIconImageAlpha(int alpha) {
        iconView.setImageAlpha(alpha);
    }

    public void setTitle(SuggestItem item) {
        // Only search-type titles that begin with the non-empty last query get a bold span,
        // covering the text after the query. Query "wea" on title "weather" bolds "ther", from
        // index 3 to 7. A title equal to the query gets an empty span.
        if (!TextUtils.isEmpty(SuggestionWrapper.lastQuery) && TextUtils.equals(item.type, "search") 
                && item.title.startsWith(SuggestionWrapper.lastQuery)) {
            SpannableString spannableTitle = new SpannableString(item.title);
            int length = item.title.length();
            int start = SuggestionWrapper.lastQuery.length();
            if (start > length) {
                start = length - 1;
            }
            spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableTitle);
        } else {
            titleView.setText(item.title);
        }
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextColor(ColorStateList colorStateList) {
        titleView.setTextColor(colorStateList);
    }

}
