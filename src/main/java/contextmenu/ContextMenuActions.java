package contextmenu;

import app.tabs.nav.TabModel;
import downloadextra.ExtraData;

/** What the entries of a page's long-press menu do. */
public interface ContextMenuActions {
    boolean canDial();

    boolean canAddContact();

    boolean canShowMap();

    boolean canSendEmail();

    void dial(String uri);

    void addContact(String phoneNumber);

    void sendEmail(String uri);

    void showMap(String uri);

    /** type 1: a link, phone number, address or e-mail address as plain text. */
    void copyText(String text, int type);

    void openInNewTab(String url, ExtraData extraData, TabModel.TabLaunchType launchType);

    void viewImage(String url, ExtraData extraData);

    void shareImage(String url);

    void download(String url, ExtraData extraData);

    void setWallpaper(String url);
}
