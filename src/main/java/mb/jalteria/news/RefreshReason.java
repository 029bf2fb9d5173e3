/*
 * Lists the triggers that can cause a feed load; FeedView.loadFeed receives one to tell why
 * content is being fetched or refreshed.
 */
package mb.jalteria.news;

public enum RefreshReason {
    CLICK_CURRENT_TAB,
    MANUAL_REFRESH,
    MANUAL_REFRESH_ENTER,
    CLICK_REFRESH_ITEM,
    CLICK_REFRESH_BUTTON,
    LOAD_MORE,
    SCROLL_TAB,
    CLICK_TAB,
    CHANGE_HEAD_TAB,
    BACK_TO_FRONT_DESK,
    TRY_AGAIN,
    CHANGE_LANGUAGE,
    DIRECT_ENTRY_INFO_FLOW,
    WEB_RETURN_OR_SWITCH,
    EMPTY_CONTENT,
    INTENT_JUMP_IN,
    REFRESH_GUIDE,
    EMPTY_TRY_AUTO,
    ERROR_FORCE,
    LOGIN_STATUS_CHANGED
}
