/*
 * Empty-state page shown when a subscription feed has no items. It reuses the base empty view's
 * content and inset image, removes this view's own click listener so taps on the page do nothing,
 * and dims the image and recolours the tip in night mode.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mb.jalteria.news.R;

public class NFYtbEmptySubscribeView extends BaseEmptyView {

    private View emptyLayout;
    private TextView tipText;


    public NFYtbEmptySubscribeView(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        super.findViews();
        emptyLayout = contentView.findViewById(R.id.empty_layout);
        tipText = contentView.findViewById(R.id.tv_tip);
        // Clears the click listener on the whole page, so taps outside child views are not
        // delivered to onClick.
        this.setOnClickListener(null);
    }

    @Override
    public void applyNightBackground(boolean nightMode) {
        super.applyNightBackground(nightMode);
        // In night mode the inset image drops to 30% opacity and the tip switches to its night
        // colour.
        insetImage.setAlpha(nightMode ? 0.3f : 1.0f);
        tipText.setTextColor(getResources().getColor(nightMode ? R.color.youtube_login_guide_tips_text_night_color : R.color.youtube_login_guide_tips_text_color));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_flow_ytb_empty_subscribe_view;
    }

    @Override
    public void onClick(View v) {
    }
}
