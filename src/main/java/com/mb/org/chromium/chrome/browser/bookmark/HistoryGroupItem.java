package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.m.jalteria.mini.R;

/** The header of one history group: its label (R.id.group_label) and the expand arrow. */
public class HistoryGroupItem extends LinearLayout {

    private int groupPosition;

    public HistoryGroupItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.history_header, this, true);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }
}
