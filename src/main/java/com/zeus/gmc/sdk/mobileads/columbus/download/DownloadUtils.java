/*
 * Holds static helpers for naming download files: a digest pass-through and a suffix taken from
 * the package name or, failing that, from the last path segment of the URL.
 */
package com.zeus.gmc.sdk.mobileads.columbus.download;

import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.util.CommonUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

public class DownloadUtils {
    private static final String TAG = "UtilsDownload";

    private DownloadUtils() {
    }

    protected static String getDigest(String bytes) {
        return CommonUtils.digest(bytes);
    }

    private static String getFileType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            int start = url.lastIndexOf('/');
            if (start == -1) {
                return url;
            } else {
                int end = url.length();
                if (++start < end) {
                    return "." + url.substring(start, end);
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, "getFileType Exception: ", e);
        }
        return url;

    }

    /**
     * getFileType is computed first even when the package-name branch returns instead.
     */
    public static String getSuffix(String pkgName, String url) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        String fileTyp = getFileType(url);
        int index = pkgName.lastIndexOf('.');
        int end = pkgName.length();
        // end - index counts the dot too, so "com.x.pkg" yields ".pkg" (4 < 8). In "com.example",
        // the part after the last dot is ".example" (8 with the dot), so it falls back to the
        // URL-based type.
        if (index != -1 && end - index < 8) {  // 文件类型小于7
            return pkgName.substring(index, end);
        }
        return fileTyp;
    }


}
