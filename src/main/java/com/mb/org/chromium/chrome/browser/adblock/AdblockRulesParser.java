/*
 * Wraps a native ad-block rule engine loaded from a shared library when the class is first used.
 * The constructor stores a native handle that every later call passes back. Each public method
 * first checks for a zero handle or empty strings and answers false or null without calling native
 * code. shouldBlockUrl turns the request type name into a numeric id before the native match.
 */
package com.mb.org.chromium.chrome.browser.adblock;

import android.text.TextUtils;

import java.util.List;

public class AdblockRulesParser {

    /**
     * Zero means no native parser is available; it holds nativeInit's result.
     */
    private long nativeParser = 0;

    static {
        // Runs once at class load; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("adblockruleparser");
    }

    public AdblockRulesParser() {
        this.nativeParser = nativeInit();
    }

    private native long nativeInit();

    private native boolean nativeShouldBlockUrl(long pointer,String url,String host,int type);
    private native List<String> nativeGetElemHideSelector(long pointer,String host);
    private native boolean nativeParseAdblockRules(long pointer,String rules,String sourceFile);

    public boolean shouldBlockUrl(String url,String host,String type){
        // Null or empty arguments, or a parser handle that is zero, return false without
        // calling into native code.
        if(this.nativeParser == 0 || TextUtils.isEmpty(url) || TextUtils.isEmpty(host) || TextUtils.isEmpty(type)){
            return false;
        }
        return nativeShouldBlockUrl(this.nativeParser,url,host,getResourceType(type));
    }

    public boolean parseRules(String rules,String sourceFile){
        if(this.nativeParser == 0 || TextUtils.isEmpty(rules) || TextUtils.isEmpty(sourceFile)){
            return false;
        }
        return nativeParseAdblockRules(this.nativeParser,rules,sourceFile);
    }

    public List<String> getElemHideSelectors(String host){
        if(this.nativeParser == 0 || TextUtils.isEmpty(host)){
            // Callers get null, not an empty list, and must check for it.
            return null;
        }
        return nativeGetElemHideSelector(this.nativeParser,host);
    }

    // Maps a request type name to the resource type id expected by the native parser.
    private int getResourceType(String type){
        switch (type){
            case "image":
                return  4;
            case "stylesheet":
                return 2;
            case "script":
                return 3;
            case "xmlhttprequest":
                return 13;
            case "subdocument":
                return 1;
            case "font":
                return 5;
            default:
                // Any unlisted name falls through to 18, e.g. "media"; matching is case-sensitive,
                // so "Image" also maps to 18.
                return 18;
        }
    }
}
