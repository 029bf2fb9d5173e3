package com.mb.org.chromium.chrome.browser.signin.facebook.entity;

/** The Facebook profile fields the browser shows: id, name and picture. */
public class User {
    public String id;
    public String name;
    public String pictureUrl;
}
