/*
 * Empty base class with no members, which ToolbarModel extends.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

public class ToolbarBase {

}
