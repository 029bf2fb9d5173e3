/*
 * Asks the user to install a WebView package, then ends the app either way. On creation it reads
 * an optional package name from the launching intent, falling back to the system WebView package,
 * and shows a dialog that can't be cancelled. Both buttons dismiss it, finish the activity and
 * kill the process; only the install button first passes the package to WebViewInstallHelper.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.m.jalteria.mini.R;

import app.util4.WebViewInstallHelper;

public class BrowserUncaughtActivity extends AppCompatActivity
{
    private void showInstallWebViewDialog(final Activity activity, final String targetPackageName)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.browser);
        builder.setMessage(R.string.install_webview_msg);
        builder.setPositiveButton(R.string.common_install, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Called before finish() and the process kill, while the activity is still live.
                WebViewInstallHelper.install(activity, targetPackageName);
                dialog.dismiss();
                activity.finish();
                // Terminate the process so the browser restarts cleanly afterwards
                Process.killProcess(Process.myPid());
            }
        });
        builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                activity.finish();
                // Cancel ends the app just as install does, only without the install attempt.
                Process.killProcess(Process.myPid());
            }
        });
        Dialog dialog = builder.create();
        // With outside touches and back-press cancelling disabled, the two buttons are the only
        // exit, so the dialog can't be dismissed and leave the bare layout showing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // A finishing activity can no longer host a dialog window.
        if(!activity.isFinishing())
        {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_uncaught);

        Intent intent = getIntent();
        String targetPackageName = intent.getStringExtra("targetPackageName");
        // isEmpty covers both a missing extra (null) and an empty string.
        if(TextUtils.isEmpty(targetPackageName))
            targetPackageName = "com.google.android.webview";

        showInstallWebViewDialog(this, targetPackageName);
    }
}
