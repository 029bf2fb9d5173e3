/*
 * A ViewPager that holds the download pages in a list and acts as their host, routing edit mode,
 * selection and listeners to the current page or to all pages. The page getters read fixed
 * indexes, so setListData must supply pages in that order. Each getter throws
 * IndexOutOfBoundsException if the list is too short. PageAdapter supplies the fragment shown at
 * each position.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.download3.DownloadItem;

import pager.FragmentTabAdapter;


import java.util.ArrayList;
import java.util.List;

import mb.jalteria.ui.widget.CustomViewPager;

/**
 * Hosts the download pages. The pages list must use the same order as PageAdapter's fragments: 0
 * all downloads, 1 video, 2 image, 3 music.
 */
public class DownloadViewPager extends CustomViewPager implements DownloadPagerHost {

    /**
     * Public and replaced wholesale by setListData. getCurrentPage indexes it with getCurrentItem,
     * so its order must line up with PageAdapter's positions.
     */
    public List<DownloadPage> pages = new ArrayList<>();

    public DownloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public List<DownloadPage> getAllPage() {
        return pages;
    }

    @Override
    public DownloadPage getCurrentPage() {
       // Throws IndexOutOfBoundsException while pages is empty, for example before setListData is
       // called.
       return pages.get(getCurrentItem());
    }

    @Override
    public DownloadPage getDownloadPage() {
        return pages.get(0);
    }

    @Override
    public DownloadPage getImagePage() {
        return pages.get(2);
    }

    @Override
    public DownloadPage getMusicPage() {
        return pages.get(3);
    }

    @Override
    public List<DownloadItem> getSelectedDataList() {
        return getCurrentPage().getSelectedDataList();
    }

    @Override
    public DownloadPage getVideoPage() {
        return pages.get(1);
    }

    // Page switches never animate, whatever the caller asks for.
    @Override
    public void selectItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void exitEditMode() {
        for(DownloadPage page : pages){
            page.exitEditMode();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isTouchEnabled always returns true, so both touch methods defer to the superclass.
        if(!isTouchEnabled()){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!isTouchEnabled()){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isTouchEnabled(){
        return true;
    }

    @Override
    public void enterEditMode() {
        getCurrentPage().enterEditMode();
    }

    @Override
    public DownloadPage getOtherPage() {
        // No page is kept for this type, so callers get null.
        return null;
    }
    @Override
    public void setCurrentItem(int item) {
        // Routed through selectItem, so a plain setCurrentItem also switches pages without
        // animation.
        selectItem(item,false);
    }

    public void setListData(List<DownloadPage> list) {
        pages = list;
    }

    @Override
    public void setOnActionListener(EditableDownloadList.OnItemActionListener listener) {
        // Each page gets a wrapper that checks for null, so passing null makes clicks return false
        // instead of throwing. Only pages present at this call get the wrapper; a list set later
        // by setListData does not.
        EditableDownloadList.OnItemActionListener newListener = new EditableDownloadList.OnItemActionListener(){

            @Override
            public boolean onItemClick(int pos, DownloadItem item, View view) {
                if(listener != null){
                    return listener.onItemClick(pos,item,view);
                }
                return false;
            }

            @Override
            public boolean onItemLongClick(int pos, DownloadItem item, View view) {
                if(listener != null){
                    return listener.onItemLongClick(pos,item,view);
                }
                return false;
            }
        };
        for(DownloadPage page : pages){
            page.setOnActionListener(newListener);
        }
    }

    public static class PageAdapter extends FragmentTabAdapter {

        private List<Fragment> fragments;

        public PageAdapter(FragmentManager fm, List<Fragment> fs) {
            super(fm);
            fragments = fs;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments != null ? fragments.size() : 0;
        }
    }
}
