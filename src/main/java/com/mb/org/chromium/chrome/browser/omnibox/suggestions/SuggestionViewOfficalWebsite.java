/*
 * Shows an official-site suggestion as a header row of icon, title and labels, then a column of
 * underlined activity links each with a small colored dot to its left, then subsection buttons
 * arranged in two rows. bindItem rebuilds the children and fills three lists that onMeasure and
 * onLayout then walk. activityViews and dividerViews are filled together, one dot per link, and
 * both measuring and layout read them by the same index. Subsections use subsectionColumns
 * columns, half the subsection count rounded up, and onMeasure always reserves exactly two rows
 * for them.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionViewOfficalWebsite extends SuggestionView {
    /**
     * Added to the left padding in layout; nothing in this class assigns it after initialization,
     * so it stays 0.
     */
    private int leftOffset = 0;
    /**
     * Set in bindItem to (count + 1) >> 1; it is both the per-row item count in onLayout and the
     * width divisor in onMeasure.
     */
    private int subsectionColumns = 0;
    private int topSpace;
    private int bottomSpace;
    private int innerSpace;
    private int activitySpaceTop;
    private int activityGap;
    private int iconWidth;
    private int iconHeight;
    private int redPointSize;

    private List<TextView> activityViews;
    private List<TextView> subsectionViews;
    private List<View> dividerViews;

    public SuggestionViewOfficalWebsite(Context context) {
        super(context);

        inflate(context, R.layout.inner_suggestion_offical_nav_view, this);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.suggestion_icon_width_website_nav);
        iconHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestion_icon_height_website_nav);
        topSpace = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_top_official_website);
        // Reads the same dimension as topSpace, so the gap above the activity links equals the gap
        // above the header.
        activitySpaceTop = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_top_official_website);
        bottomSpace = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_bottom_official_website);
        innerSpace = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_inner_item_official_website);
        activityGap = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_between_activity_official_website);
        redPointSize = context.getResources().getDimensionPixelSize(R.dimen.suggestion_item_red_point_size);
        activityViews = new ArrayList<>();
        subsectionViews = new ArrayList<>();
        dividerViews = new ArrayList<>();
    }

    private void setTouchDelegate(View view) {
        Rect delegateArea = new Rect();
        view.getHitRect(delegateArea);

        // add touch area 2*
        delegateArea.top = delegateArea.top << 1;
        delegateArea.bottom = delegateArea.bottom << 1;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, view);

        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    /**
     * Builds on createActionView, then replaces its text with the title wrapped in <u> tags so
     * Html.fromHtml renders it underlined, and picks the link color by night mode.
     */
    private TextView createActivityLink(String title, String url) {
        TextView tv = createActionView(title, url);
        // set underline
        tv.setText(Html.fromHtml("<u>" + title + "</u>"));
        int color = nightMode ? R.color.suggestion_text_color_offical_activity_night : R.color.suggestion_text_color_offical_activity;
        tv.setTextColor(getResources().getColor(color));
        tv.setTextAppearance(context, R.style.offical_activity_text_style);
        return tv;
    }

    /**
     * A plain view filled with the activity color; onMeasure and onLayout size it as a
     * redPointSize square dot beside its link.
     */
    private View createDivider() {
        View divider = new View(context);
        int color = nightMode ? R.color.suggestion_text_color_offical_activity_night : R.color.suggestion_text_color_offical_activity;
        divider.setBackgroundColor(getResources().getColor(color));
        return divider;
    }

    /**
     * Subsection buttons use the title color and a background drawable chosen by night mode.
     */
    private TextView createSubsectionLink(String title, String url) {
        TextView textView = createActionView(title, url);
        textView.setTextAppearance(context, R.style.offical_sub_section_text_style);
        textView.setTextColor(getTitleTextColor(nightMode));
        int res = nightMode ? R.drawable.suggestioin_sub_site_btn_bg_night
                : R.drawable.suggestioin_sub_site_btn_bg;
        textView.setBackgroundResource(res);
        return textView;
    }

    @Override
    public void bindItem(final SuggestItem suggestItem) {
        // Dropping every child and re-adding only the title and icon clears the previous item's
        // links and buttons before new ones are added.
        removeAllViews();
        addView(titleView);
        addView(iconView);
        // suggestItem is dereferenced throughout, so it must not be null.
        super.bindItem(suggestItem);
        setTitle(suggestItem);
        setTitleTextColor(getTitleTextColor(nightMode));
        titleView.setTextAppearance(context, R.style.suggestion_title_text_style_nav);
        setIcon(loadIconDrawable(suggestItem.type, suggestItem.image, suggestItem.extra));
        // 0x78 is 120 of 255, so the icon is drawn at under half opacity in night mode.
        setIconImageAlpha(nightMode ? 0x78 : 255);

        dividerViews.clear();
        activityViews.clear();
        if (suggestItem.activityUrls != null && suggestItem.activityUrls.length > 0) {
            final int activityNum = suggestItem.activityUrls.length;
            for (int i = 0; i < activityNum; ++i) {
                final SuggestItem.CommonUrl commonUrl = suggestItem.activityUrls[i];
                // The loop stops at the first null entry; later entries are ignored even if
                // non-null.
                if (commonUrl == null) break;
                TextView tv = createActivityLink(commonUrl.text, commonUrl.url);
                final View divider = createDivider();
                // Divider and link are added together so the two lists stay the same length and
                // index-aligned.
                dividerViews.add(divider);
                activityViews.add(tv);
                addView(divider);
                addView(tv);
            }
        }

        subsectionViews.clear();
        if (suggestItem.subsectionUrls != null && suggestItem.subsectionUrls.length > 0) {
            int subsectionNum = suggestItem.subsectionUrls.length;
            // Rounds up: 5 subsections give 3 columns, filled as a row of 3 and a row of 2. When
            // there are no subsections the old value remains but is not read, since the list is
            // empty.
            subsectionColumns = (subsectionNum + 1) >> 1;
            for (int i = 0; i < subsectionNum; ++i) {
                SuggestItem.CommonUrl commonUrl = suggestItem.subsectionUrls[i];
                if (commonUrl == null) break;
                TextView tv = createSubsectionLink(commonUrl.text, commonUrl.url);
                subsectionViews.add(tv);
                addView(tv);
            }
        }

        final String itemUrl = suggestItem.getUrl();
        if (!TextUtils.isEmpty(itemUrl)) {
            // The click captures itemUrl, hands it to the action listener and records a history
            // visit unless incognito.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(itemUrl, null, null);
                    if (!incognitoMode) {
                        HistoryStore.recordVisit(context,
                                suggestItem.title, itemUrl);
                    }
                }
            });
        } else {
            // An empty URL removes any listener left from a previous binding.
            setOnClickListener(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft() + leftOffset;
        int height = this.topSpace;

        // The header row is as tall as the taller of icon and title, and both are vertically
        // centered in it.
        final int maxHeight = Math.max(iconView.getMeasuredHeight(), titleView.getMeasuredHeight());

        // layout image / title and labels if any
        iconView.layout(left, height + (maxHeight - iconView.getMeasuredHeight() >> 1),
                left + iconView.getMeasuredWidth(), height + (maxHeight + iconView.getMeasuredHeight() >> 1));
        titleView.layout(iconView.getRight(), height + (maxHeight - titleView.getMeasuredHeight() >> 1),
                iconView.getRight() + titleView.getMeasuredWidth(), height + (maxHeight + titleView.getMeasuredHeight() >> 1));
        // layoutLabels receives the title's right edge, the row top and the row height.
        layoutLabels(titleView.getRight(), height, maxHeight);

        height += maxHeight;

        // layout activity views
        if (activityViews != null && activityViews.size() > 0) {
            // Subtracting activityGap here cancels the gap added at the start of the first
            // iteration, so the first link sits exactly activitySpaceTop below the header.
            height += activitySpaceTop - activityGap;
            int redPointTop = 0;
            int redPointLeft = 0;
            int sz = activityViews.size();
            for (int i = 0; i < sz; ++i) {
                int top = height + activityGap;

                final TextView activityView = activityViews.get(i);
                final View divider = dividerViews.get(i);

                // Links line up with the title text: title left plus its left padding.
                activityView.layout(titleView.getLeft() + titleView.getPaddingLeft(), top,
                        titleView.getLeft() + titleView.getPaddingLeft() + activityView.getMeasuredWidth(),
                        top + activityView.getMeasuredHeight());

                if (redPointLeft == 0) {
                    // Centers the dot horizontally between the left padding and the link; e.g.
                    // padding 16, link left 56, dot width 8 give 16 + (32 >> 1) = 32. Computed on
                    // the first row and reused, so every dot shares one column.
                    redPointLeft = getPaddingLeft() + (activityView.getLeft() - getPaddingLeft() - divider.getMeasuredWidth() >> 1);
                }
                if(redPointTop == 0) {
                    // Offset that vertically centers the dot within its link's height, reused for
                    // every row.
                    redPointTop = activityView.getMeasuredHeight() - divider.getMeasuredHeight() >> 1;
                }
                divider.layout(redPointLeft,
                        activityView.getTop() + redPointTop,
                        redPointLeft + redPointSize,
                        activityView.getTop() + redPointTop + redPointSize);

                height = top + activityView.getMeasuredHeight();
            }
        }

        // Without subsections layout ends here, and bottomSpace is not added.
        if (subsectionViews == null || subsectionViews.size() <= 0) {
            return;
        }

        height += bottomSpace;

        // layout subsection views
        View view = null;
        int idx = 0;
        // Two rows of up to subsectionColumns buttons each, separated by innerSpace; layout
        // returns as soon as the buttons run out.
        for (int row = 0; row < 2; ++row) {
            left = getPaddingLeft() + leftOffset;
            for (int i = 0; i < subsectionColumns; ++i) {
                if (idx >= subsectionViews.size()) return;
                view = subsectionViews.get(idx);
                view.layout(left, height, left + view.getMeasuredWidth(), height + view.getMeasuredHeight());
                left += (view.getMeasuredWidth() + innerSpace);
                ++idx;
            }
            // The row advances by the height of the last button placed, plus innerSpace.
            height += view.getHeight() + innerSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = topSpace;

        if (!isMeasured(iconView)) {
            iconView.measure(MeasureSpec.EXACTLY | iconWidth, MeasureSpec.EXACTLY | iconHeight);
        }
        // The title may use the width left beside the icon; a height spec of 0 is UNSPECIFIED.
        titleView.measure(MeasureSpec.AT_MOST | (width - iconWidth), 0);
        height += Math.max(iconView.getMeasuredHeight(), titleView.getMeasuredHeight());

        // measure activity views
        if (activityViews != null && activityViews.size() > 0) {
            // Mirrors onLayout: the offset plus one activityGap per link yields activitySpaceTop
            // before the first link and activityGap between links.
            height += activitySpaceTop - activityGap;
            int sz = activityViews.size();
            for (int i = 0; i < sz; ++i) {
                TextView view = activityViews.get(i);
                View divider = dividerViews.get(i);
                height += activityGap;
                // Links are measured unconstrained; dots get an exact redPointSize square.
                view.measure(0, 0);
                divider.measure(MeasureSpec.EXACTLY | redPointSize,
                        MeasureSpec.EXACTLY | redPointSize);
                height += view.getMeasuredHeight();
            }
        }

        int contentWidth = width - (getPaddingLeft() + getPaddingRight());

        TextView mv = null;
        if (subsectionViews != null && subsectionViews.size() > 0) {
            // Fits the columns and the gaps between them into the content width; e.g. width 300,
            // innerSpace 10 and 3 columns give 310 / 3 - 10 = 93, and 3 * 93 + 2 * 10 = 299.
            int mw = (contentWidth + innerSpace) / subsectionColumns - innerSpace;
            height += bottomSpace;

            int sz = subsectionViews.size();
            for (int i = 0; i < sz; ++i) {
                mv = subsectionViews.get(i);
                mv.measure(MeasureSpec.EXACTLY | mw, 0);
            }
            // 固定两行布局
            height += 1 * innerSpace + 2 * mv.getMeasuredHeight() + bottomSpace;
        }

        setMeasuredDimension(width, height);
    }

}
