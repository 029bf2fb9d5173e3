/*
 * Shows a swipeable, full-screen gallery of the media paths passed in the launching intent,
 * opening at the chosen index, with a header bar holding a title and a back button. onCreate fills
 * the pager from the intent first and then wires the header views. If the list is missing or empty
 * the activity finishes instead of showing an empty pager. Other code can hide or show the header
 * and set its title through the two public methods.
 */
package com.mb.org.chromium.chrome.browser.detail;

import app.imagedetail.ImagePagerAdapter;
import app.util.DisplayUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.m.jalteria.mini.R;

import java.util.ArrayList;

import base.BaseLayoutActivity;

public class ImageDetailActivity extends BaseLayoutActivity {

    private TextView titleView;
    private View detailView;

    private ViewPager viewPager;

    /**
     * Reads the string list under "media_file_list" and the start position under
     * "media_file_index", which defaults to 0. The pager is looked up here, so the layout must
     * already be set when this runs.
     */
    private void loadMediaList() {
        Intent intent = getIntent();
        ArrayList<String> mediaList = intent.getStringArrayListExtra("media_file_list");
        if (mediaList == null || mediaList.isEmpty()) {
            finish();
            return;
        }
        int selectedIndex = intent.getIntExtra("media_file_index", 0);

        viewPager = findViewById(R.id.view_pager);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mediaList);
        viewPager.setPageMargin((int) DisplayUtils.dpToPx(10));
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_detail;
    }

    protected void initViews() {
        detailView = findViewById(R.id.detail_view);
        titleView = findViewById(R.id.title_tv);

        View backView = findViewById(R.id.back_img);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the header's space in the layout, so the pager does not
     * shift when the header is hidden.
     */
    public void toggleDetailVisibility() {
        if (detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.INVISIBLE);
        } else {
            detailView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews still runs after loadMediaList has called finish(), so the header views must
        // exist in the layout even then.
        loadMediaList();
        initViews();
    }

}
