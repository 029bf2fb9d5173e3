/*
 * Bottom-sheet dialog that offers a YouTube sign-in before subscribing. Cancel just dismisses it;
 * login records a sign-in click and opens the login screen, tagged with the channel id set through
 * setChannelId.
 */
package mb.jalteria.news.detail;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import dialog.BaseDialog;

import mb.jalteria.news.R;
import mb.jalteria.news.login.YoutubeLoginActivity;

public class SubscribeDialog extends BaseDialog implements View.OnClickListener{

    private String channelId;

    public SubscribeDialog(Activity activity) {
        super(activity, R.style.CustomeDialogStyle);
        initDialogView(activity);
    }

    /**
     * The dialog fills the width, wraps its content height and sits at the bottom over a
     * transparent window background; these window changes are skipped if getWindow returns null.
     */
    private void initDialogView(Context context) {
        final View contentView = View.inflate(context, R.layout.dialog_ytb_subscribe, null);
        setContentView(contentView);
        Window window = getWindow();
        if(window != null){
            final WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawableResource(R.color.transparent);
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.login).setOnClickListener(this);
    }

    /**
     * Set this before the login button is tapped, or the tracking and login calls receive null.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.login) {
            //Youtube Subscribe  Dialog 登录点击事件
            YoutubeLoginActivity.trackSignin("click", "subscription_add", channelId);
            // The dialog dismisses even when there is no host activity; in that case only the
            // tracking call happens.
            Activity activity = getHostActivity();
            if (activity != null) {
                YoutubeLoginActivity.start(activity, "subscription_add", channelId);
            }
            dismiss();
        }
    }
}
