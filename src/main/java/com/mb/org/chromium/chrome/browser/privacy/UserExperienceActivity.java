/*
 * Screen that asks the user whether to join the experience program. onCreate fills the content
 * text with the program address, turns it from HTML into spans, and rewrites every link so that a
 * tap opens PrivacyShowActivity through PrivacyNavigator. The agree and disagree buttons store the
 * choice, return to the main activity and report the event.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import app.analytics.AnalyticsReporter;
import app.compat.BaseDelegateActivity;

import mb.jalteria.common.util.ConfigUtils;

public class UserExperienceActivity extends BaseDelegateActivity {
    private CharSequence buildLinkedText(String original) {
        try {
            // Raw newlines are turned into breaks because fromHtml collapses them; any exception,
            // including a null input, gives empty text.
            Spanned spanned = Html.fromHtml(original.replace("\n", "<br />"));
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

            for (URLSpan parentSpan : builder.getSpans(0, spanned.length(), URLSpan.class))
                replaceLink(builder, parentSpan);

            return builder;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The choice is stored first, then the activity returns to main, which finishes this one, and
     * then the event is reported.
     */
    private void setProgramEnabled(boolean enabled) {
        ExperienceProgramManager.getInstance().setEnabled(enabled);

        PrivacyNavigator.returnToMain(UserExperienceActivity.this);
        AnalyticsReporter.reportExperienceImprove();
    }

    private void onAgreeClick(View view) {
        setProgramEnabled(true);
    }

    private void onDisagreeClick(View view) {
        setProgramEnabled(false);
    }

    // Links open in the in-app privacy page and are drawn in the privacy text color
    private void replaceLink(SpannableStringBuilder stringBuilder, final URLSpan parentSpan) {
        // The range is read before the span is removed, because a removed span no longer has a
        // position.
        int start = stringBuilder.getSpanStart(parentSpan);
        int end = stringBuilder.getSpanEnd(parentSpan);
        // Both spans open the same page, so a tap gives the same result whichever one the movement
        // method picks; this one also sets the link color.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyNavigator.openPrivacyPage(UserExperienceActivity.this, parentSpan.getURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // Runs after super so this color replaces the default link color.
                ds.setColor(ConfigUtils.getColor(getResources(), R.color.userguide_privacy_text_color));
            }
        };

        stringBuilder.removeSpan(parentSpan);

        URLSpan span1 = new URLSpan(parentSpan.getURL()) {
            @Override
            public void onClick(View widget) {
                PrivacyNavigator.openPrivacyPage(UserExperienceActivity.this, getURL());
            }
        };

        // Both spans cover exactly the range of the original link.
        stringBuilder.setSpan(span1, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_experience);

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        String content = getString(R.string.user_experience_content, ExperienceProgramManager.getInstance().getProgramUrl());

        // A transparent highlight hides the tap flash on links.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(buildLinkedText(content));
        // Without a LinkMovementMethod the spans would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        ((TextView) findViewById(R.id.btn_agree)).setOnClickListener(v -> {
            onAgreeClick(v);
        });
        ((TextView) findViewById(R.id.btn_disagree)).setOnClickListener(v -> {
            onDisagreeClick(v);
        });
    }
}
