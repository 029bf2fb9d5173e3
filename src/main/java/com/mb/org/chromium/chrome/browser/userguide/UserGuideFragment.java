/*
 * Builds one guide page from its pager position: title, intro and image come from parallel
 * resource arrays indexed by that position, and the image is sized as a square filling the screen
 * width less padding. Position 2 also shows start and exit buttons and, while privacy terms are
 * not approved, a message whose HTML links open in the app through PrivacyNavigator in place of
 * the default link handling. The host must be a UserGuideActivity; onCreate caches it and the
 * position before onCreateView binds the page.
 */
package com.mb.org.chromium.chrome.browser.userguide;

import android.app.Fragment;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyNavigator;

import app.util.DensityUtils;

import mb.jalteria.common.util.ConfigUtils;

public class UserGuideFragment extends Fragment implements View.OnClickListener {
    /**
     * Index into the title, intro and image arrays, read from arguments in onCreate.
     */
    private int position;
    /**
     * The host, used for screen width, link navigation and finishing the guide.
     */
    private UserGuideActivity activity;

    /**
     * Parses the HTML into spans, then hands every URL span to replaceLink so taps go to the
     * in-app handlers.
     */
    private CharSequence htmlToSpannable(String text) {
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            replaceLink(builder, span);
        }
        return builder;
    }

    private void bindPrivacyText(View pageView) {
        TextView privacyTextView = pageView.findViewById(R.id.privacy_text);
        privacyTextView.setVisibility(View.VISIBLE);
        // The EULA and policy URLs become link targets only where the string resource places them
        // inside anchors.
        String html = getString(R.string.userguide_privacy_message,
                PrivacyManager.getInstance().getEulaUrl(),
                PrivacyManager.getInstance().getPolicyUrl());
        // A transparent highlight hides the tap highlight on the links.
        privacyTextView.setHighlightColor(Color.TRANSPARENT);
        privacyTextView.setText(htmlToSpannable(html));
        // Without LinkMovementMethod the spans receive no clicks.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindPage(View contentView) {
        Resources resources = getResources();
        // Each array needs at least three entries, or indexing by position throws.
        String[] titles = resources.getStringArray(R.array.userguide_title_arr);
        String[] intros = resources.getStringArray(R.array.userguide_intro_arr);

        TextView titleView = contentView.findViewById(R.id.title);
        titleView.setText(titles[position]);

        TextView introView = contentView.findViewById(R.id.intro);
        introView.setText(intros[position]);

        TypedArray imgArray = resources.obtainTypedArray(R.array.userguide_imgs);
        ImageView imgView = contentView.findViewById(R.id.img);
        // Example: on a 1080 px wide screen with 40 px padding the image is 1080 - 80 = 1000 px
        // wide and, at the 1.0 ratio, 1000 px tall.
        int width = DensityUtils.getScreenWidth(activity)
                - getResources().getDimensionPixelSize(R.dimen.user_guide_img_padding) * 2;
        int height = (int) (width * 1.0f);

        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Falls back to the video-download drawable when the array has no resource at this
        // position.
        imgView.setImageResource(imgArray.getResourceId(position, R.drawable.userguide_video_download));
        // A TypedArray must be recycled after its last read.
        imgArray.recycle();

        // Only the last page carries the action panel.
        if (position == 2) {
            View bottomPanel = contentView.findViewById(R.id.bottom_panel);
            bottomPanel.setVisibility(View.VISIBLE);
            View startView = bottomPanel.findViewById(R.id.start);
            startView.setOnClickListener(this);
            View exitView = bottomPanel.findViewById(R.id.exit);
            exitView.setOnClickListener(this);

            // The privacy message shows only while terms are unapproved at bind time.
            if (!PrivacyManager.getInstance().isApproved()) {
                bindPrivacyText(contentView);
            }
        }
    }

    /**
     * The position travels in the arguments so it comes back when the fragment is recreated.
     */
    public static UserGuideFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        UserGuideFragment fragment = new UserGuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Swaps one URL span for two spans over the same range: a URLSpan subclass and a
     * ClickableSpan, both opening the URL through PrivacyNavigator. LinkMovementMethod fires one
     * ClickableSpan at the tap, and either one leads to the same page.
     */
    private void replaceLink(SpannableStringBuilder builder, final URLSpan span) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyNavigator.openPrivacyPage(activity, span.getURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after the default link state, so the underline stays and only the color
                // changes.
                ds.setColor(ConfigUtils.getColor(getResources(),
                        R.color.userguide_privacy_text_color));
            }
        };
        // Removing the original span drops the default URL handling for this range.
        builder.removeSpan(span);
        builder.setSpan(new URLSpan(span.getURL()) {
            @Override
            public void onClick(View widget) {
                PrivacyNavigator.openPrivacyPage(activity, getURL());
            }
        }, start, end, Spanned.SPAN_MARK_MARK);
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_MARK_MARK);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Start approves the terms, then finishes the guide; the event still takes its page name
        // from the list fixed when the activity was created.
        if (id == R.id.start) {
            PrivacyManager.getInstance().approve();
            activity.completeGuide();
            activity.trackEvent("click_start");
            BrowserPreferences.getInstance().logCollectDataState();
        } else if (id == R.id.exit) {
            // Exit ends the whole process with status -1 instead of finishing the activity.
            System.exit(-1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hosting by any other activity throws ClassCastException.
        activity = (UserGuideActivity) getActivity();
        // Defaults to 0 when the argument is absent.
        position = getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.userguide_fragment, container, false);
        bindPage(view);
        return view;
    }
}
