/*
 * Builds and handles the long-press context menu of a tab's WebView. populateContextMenu inflates
 * the menu resource, shows the groups and items matching the hit-test type, then lets every
 * TabObserver adjust it; shouldShowContextMenu filters out hits that need no menu.
 * onContextMenuItemSelected forwards most choices to ContextMenuActions using the hit-test extra.
 * For image links it first asks the WebView for the focused href, and handleHrefResult finishes
 * the action when the answer arrives through the handler.
 */
package app.tab;

import app.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.webkit.WebView;

import com.m.jalteria.mini.R;

import java.net.URLEncoder;
import java.util.Iterator;

import app.tabs.nav.TabModel.TabLaunchType;
import contextmenu.ContextMenuActions;
import contextmenu.ContextMenuHost;
import contextmenu.ContextMenuInfo;
import contextmenu.ContextMenuListener;
import downloadextra.ExtraData;
import mb.jalteria.common.util.CommonUtils;
import app.util4.UrlUtils;
import com.mb.org.chromium.chrome.browser.tab.Tab;

public class ContextMenuPopulator implements ContextMenuListener {
    private final ContextMenuActions actions;
    /**
     * Receives the asynchronous href answers; made with the no-argument Handler constructor, it is
     * bound to the looper of the thread that builds the populator.
     */
    private Handler handler;
    private final Tab tab;

    public ContextMenuPopulator(Tab tab, ContextMenuActions actions) {
        this.tab = tab;
        this.actions = actions;
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 16:
                        ContextMenuPopulator.this.handleHrefResult(msg);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Completes a link action deferred by requestFocusedHref: arg1 holds the menu id, arg2 the
     * hash code of the view at request time, obj the ContextMenuInfo, and the data bundle the url,
     * title and src keys filled in by the WebView.
     */
    private void handleHrefResult(Message msg) {
        if (msg == null) {
            return;
        }
        // A reply for a view that is no longer the tab's current one is dropped, e.g. when the tab
        // changed views between request and reply.
        if (tab == null || tab.getCurrentView() == null || tab.getCurrentView().hashCode() != msg.arg2) {
            return;
        }
        String url = (String) msg.getData().get("url");
        String title = (String) msg.getData().get("title");
        String src = (String) msg.getData().get("src");
        // When the anchor href is empty, the image src serves as the link; if both are empty,
        // nothing happens.
        if (TextUtils.isEmpty(url)) {
            url = src;
        }
        if (!TextUtils.isEmpty(url)) {
            ExtraData data = null;
            // ExtraData comes from the ContextMenuInfo passed as obj; without it, new tabs open
            // with null extra data.
            if (!(msg.obj == null || !(msg.obj instanceof ContextMenuInfo))) {
                data = ((ContextMenuInfo) msg.obj).getExtraData();
            }
            // Only the three link actions are deferred, so these are the only menu ids handled
            // here.
            if (msg.arg1 == R.id.copy_link_context_menu_id) {
                actions.copyText(url, 1);
            } else if (msg.arg1 == R.id.open_newtab_context_menu_id) {
                actions.openInNewTab(url, data, TabLaunchType.FROM_LONGPRESS_FOREGROUND);
            } else if (msg.arg1 == R.id.open_newtab_background_context_menu_id) {
                actions.openInNewTab(url, data, TabLaunchType.FROM_LONGPRESS_BACKGROUND);
            }
        }
    }

    // Asks the WebView for the focused link; the answer comes back as message 16.
    private void requestFocusedHref(int msgId, ContextMenuInfo info) {
        // Nothing is requested unless the current view is a WebView, so for any other view a
        // deferred action never completes.
        if (tab != null && tab.getCurrentView() != null && (tab.getCurrentView() instanceof WebView)) {
            ((WebView) tab.getCurrentView()).requestFocusNodeHref(handler.obtainMessage(16, msgId, tab.getCurrentView().hashCode(), info));
        }
    }

    @Override
    public void populateContextMenu(ContextMenu menu, Context context, ContextMenuInfo contextMenuInfo) {
        // extra holds the hit target as the WebView reports it, such as the phone number, email
        // address, link or image URL.
        int type = contextMenuInfo.getHitTestResult().getType();
        String extra = contextMenuInfo.getHitTestResult().getExtra();
        ((Activity) context).getMenuInflater().inflate(R.menu.browsercontext, menu);
        // Each group is shown only for its matching type, e.g. an image link
        // (SRC_IMAGE_ANCHOR_TYPE) shows both IMAGE_MENU and ANCHOR_MENU.
        boolean groupVisible = type == WebView.HitTestResult.PHONE_TYPE;
        menu.setGroupVisible(R.id.PHONE_MENU, groupVisible);
        groupVisible = type == WebView.HitTestResult.EMAIL_TYPE;
        menu.setGroupVisible(R.id.EMAIL_MENU, groupVisible);
        groupVisible = type == WebView.HitTestResult.GEO_TYPE;
        menu.setGroupVisible(R.id.GEO_MENU, groupVisible);
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            groupVisible = true;
        } else {
            groupVisible = false;
        }
        menu.setGroupVisible(R.id.IMAGE_MENU, groupVisible);
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            groupVisible = true;
        } else {
            groupVisible = false;
        }
        menu.setGroupVisible(R.id.ANCHOR_MENU, groupVisible);
        // Item changes run after group visibility, so they refine entries inside groups already
        // shown.
        switch (type) {
            case WebView.HitTestResult.PHONE_TYPE:
                // The phone number is URI-decoded for the header, e.g. %2B1 becomes +1.
                menu.setHeaderTitle(Uri.decode(extra));
                if (!this.actions.canDial()) {
                    menu.findItem(R.id.dial_context_menu_id).setVisible(false);
                }
                if (!this.actions.canAddContact()) {
                    menu.findItem(R.id.add_contact_context_menu_id).setVisible(false);
                    break;
                }
                break;
            case WebView.HitTestResult.GEO_TYPE:
                menu.setHeaderTitle(extra);
                if (!this.actions.canShowMap()) {
                    menu.findItem(R.id.map_context_menu_id).setVisible(false);
                    break;
                }
                break;
            case WebView.HitTestResult.EMAIL_TYPE:
                menu.setHeaderTitle(extra);
                if (!this.actions.canSendEmail()) {
                    menu.findItem(R.id.email_context_menu_id).setVisible(false);
                    break;
                }
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // Link hits swap the plain open entry for the two new-tab entries; a plain link
                // stops here, while an image link falls through to the image case.
                menu.findItem(R.id.open_context_menu_id).setVisible(false);
                menu.findItem(R.id.open_newtab_context_menu_id).setVisible(true);
                menu.findItem(R.id.open_newtab_background_context_menu_id).setVisible(true);
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    break;
                }
                // image links also get the image entries
            case WebView.HitTestResult.IMAGE_TYPE:
                // Images that CommonUtils reports as unsupported lose the wallpaper entry, and QR
                // recognition is hidden for every image hit.
                if (CommonUtils.isUnsupportedImage(extra)) {
                    menu.findItem(R.id.set_wallpaper_context_menu_id).setVisible(false);
                }
                menu.findItem(R.id.recognise_qr_code).setVisible(false);
                break;
            // Any other type leaves all five groups hidden. UNKNOWN_TYPE and EDIT_TEXT_TYPE never
            // get here, because shouldShowContextMenu rejects them.
            default:
                Logger.warning("TabContextMenuPopulator", "We should not get here.");
                break;
        }
        // Observers run last, so they receive the fully prepared menu and can still change it.
        Iterator<TabObserver> iterator = tab.getObservers();
        while (iterator.hasNext()) {
            iterator.next().onPopulateContextMenu(tab, menu);
        }
    }

    @Override
    public boolean shouldShowContextMenu(ContextMenuInfo contextMenuInfo) {
        // Only UNKNOWN_TYPE and EDIT_TEXT_TYPE suppress the menu.
        int type = contextMenuInfo.getHitTestResult().getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
            Logger.warning("TabContextMenuPopulator", "We should not show context menu when nothing is touched");
            return false;
        } else if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs the action for the chosen item using the hit-test extra and always returns false,
     * including for the open entry, which has no action here.
     */
    @Override
    public boolean onContextMenuItemSelected(ContextMenuHost contextMenuHost, ContextMenuInfo contextMenuInfo, int menuId) {
        String extra = contextMenuInfo.getHitTestResult().getExtra();
        int type = contextMenuInfo.getHitTestResult().getType();
        if (menuId == R.id.dial_context_menu_id) {
            // The number is formatted by UrlUtils and prefixed with tel:, an email gets mailto:,
            // and a map lookup sends geo:0,0?q= with the URL-encoded extra, e.g. a space becomes
            // +.
            this.actions.dial("tel:" + UrlUtils.formatPhoneNumber(extra));
        } else if (menuId == R.id.add_contact_context_menu_id) {
            this.actions.addContact(extra);
        } else if (menuId == R.id.email_context_menu_id) {
            this.actions.sendEmail("mailto:" + extra);
        } else if (menuId == R.id.map_context_menu_id) {
            this.actions.showMap("geo:0,0?q=" + URLEncoder.encode(extra));
        } else if (menuId == R.id.copy_phone_context_menu_id || menuId == R.id.copy_mail_context_menu_id || menuId == R.id.copy_geo_context_menu_id) {
            this.actions.copyText(extra, 1);
        } else if (menuId == R.id.copy_link_context_menu_id) {
            // For SRC_IMAGE_ANCHOR_TYPE, extra is not used as the link. The href is fetched
            // asynchronously, and the action runs in handleHrefResult.
            if (isImageLinkType(type)) {
                requestFocusedHref(R.id.copy_link_context_menu_id, contextMenuInfo);
            } else {
                this.actions.copyText(extra, 1);
            }
        } else if (menuId == R.id.open_context_menu_id) {
            return false;
        } else {
            if (menuId == R.id.open_newtab_context_menu_id) {
                if (isImageLinkType(type)) {
                    requestFocusedHref(R.id.open_newtab_context_menu_id, contextMenuInfo);
                } else {
                    // For plain links extra is the href itself, so the tab opens at once with the
                    // ContextMenuInfo's extra data.
                    this.actions.openInNewTab(extra, contextMenuInfo.getExtraData(), TabLaunchType.FROM_LONGPRESS_FOREGROUND);
                }
            } else if (menuId == R.id.open_newtab_background_context_menu_id) {
                if (isImageLinkType(type)) {
                    requestFocusedHref(R.id.open_newtab_background_context_menu_id, contextMenuInfo);
                } else {
                    this.actions.openInNewTab(extra, contextMenuInfo.getExtraData(), TabLaunchType.FROM_LONGPRESS_BACKGROUND);
                }
            } else if (menuId == R.id.view_image_context_menu_id) {
                // Image entries use extra as the image URL, which holds for both image hit types.
                this.actions.viewImage(extra, contextMenuInfo.getExtraData());
            } else if (menuId == R.id.share_image_context_menu_id) {
                this.actions.shareImage(extra);
            } else if (menuId == R.id.download_context_menu_id) {
                this.actions.download(extra, contextMenuInfo.getExtraData());
            } else if (menuId == R.id.set_wallpaper_context_menu_id) {
                this.actions.setWallpaper(extra);
            }
        }
        return false;
    }

    /**
     * Only SRC_IMAGE_ANCHOR_TYPE needs the asynchronous href lookup before link actions.
     */
    private boolean isImageLinkType(int type) {
        return type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
    }
}
