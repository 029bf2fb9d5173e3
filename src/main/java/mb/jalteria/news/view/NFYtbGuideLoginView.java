/*
 * Empty-state page asking the user to sign in before subscription content can be shown. The
 * layout's login block is centred by hand after the base layout, moved up by the base scroll
 * height, and the login button opens a sign-in activity tagged with the current channel id. The
 * page itself takes no clicks; only the button reacts.
 */
package mb.jalteria.news.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mb.jalteria.news.R;
import mb.jalteria.news.login.YoutubeLoginActivity;

public class NFYtbGuideLoginView extends BaseEmptyView {

    private View loginLayout;
    private TextView tipText;
    private TextView loginButton;
    /**
     * Passed to the sign-in tracking and start calls; null unless setChannelId was called first.
     */
    private String channelId;


    public NFYtbGuideLoginView(Context context) {
        super(context);
    }


    @Override
    protected void onContentLaidOut() {
        int w = contentView.getMeasuredWidth();
        // Example: content 1080x1600 with a scroll height of 400 gives a usable height of 1200. A
        // 500x400 block is placed at left 290 and top 400.
        int h = contentView.getMeasuredHeight() - getScrollHeight();

        int lw, lh, lx, ly;
        // A hidden login block is skipped, and it keeps whatever bounds it had before.
        if (loginLayout.getVisibility() == View.VISIBLE) {
            lw = loginLayout.getMeasuredWidth();
            lh = loginLayout.getMeasuredHeight();
            lx = (w - lw) / 2;
            ly = (h - lh) / 2;
            loginLayout.layout(lx, ly, lx + lw, ly + lh);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        loginLayout = contentView.findViewById(R.id.login_layout);
        tipText = contentView.findViewById(R.id.tv_tip);
        loginButton = contentView.findViewById(R.id.btn_login);
        // The button reports to this view's onClick, while the page-wide listener is cleared so
        // taps elsewhere do nothing.
        loginButton.setOnClickListener(this);
        this.setOnClickListener(null);
    }

    @Override
    public void applyNightBackground(boolean nightMode) {
        super.applyNightBackground(nightMode);
        insetImage.setAlpha(nightMode ? 0.3f : 1.0f);
        tipText.setTextColor(getResources().getColor(nightMode ? R.color.youtube_login_guide_tips_text_night_color : R.color.youtube_login_guide_tips_text_color));
        // Night mode dims the image to 30% and the login button to 50%.
        loginButton.setAlpha(nightMode ? 0.5f : 1.0f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_flow_ytb_not_login_view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // Sign-in starts only when the view sits directly in an Activity context; in any other
            // context the tap is ignored. The click is tracked before the activity is started.
            if (getContext() instanceof Activity) {
                Activity a = (Activity) getContext();
                YoutubeLoginActivity.trackSignin("click",
                        "subscription_channel", channelId);
                YoutubeLoginActivity.start(a,
                        "subscription_channel", channelId);
            }
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
