/*
 * Builds a row of page dots for the user guide, one selector-backed image per page, where the
 * selected state marks the page now showing.
 */
package com.mb.org.chromium.chrome.browser.userguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m.jalteria.mini.R;

public class GuideIndicator extends LinearLayout {

    public GuideIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dots are appended, not replaced, so this expects an empty layout; the first dot is selected
     * once any exist.
     */
    public void setPageCount(int pageCount) {
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.userguide_indicator_selector);
            addView(imageView);
        }
        if (pageCount > 0) {
            setChildSelected(0);
        }
    }

    /**
     * Selects only the child at position; a position outside the children leaves every dot
     * unselected.
     */
    public void setChildSelected(int position){
        for(int i=0;i<getChildCount();i++){
            ImageView imageView = (ImageView) getChildAt(i);
            if(i == position){
                imageView.setSelected(true);
            }else{
                imageView.setSelected(false);
            }
        }
    }

}
