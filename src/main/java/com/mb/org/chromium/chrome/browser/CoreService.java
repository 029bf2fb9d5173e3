/*
 * Runs a foreground service on the keep-alive notification channel. On creation, it also starts a
 * nested service that posts a notification under the same id 10000. About 100 ms later, the nested
 * service drops its foreground state, cancels notification 10000 and stops itself, while the outer
 * service keeps running. Neither service can be bound.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.m.jalteria.mini.R;

public class CoreService extends Service {
    public CoreService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "notification_channel_id_keep_alive");
        builder.setSmallIcon(R.drawable.ic_notify_small_icon);
        Notification notification = builder.build();
        // The id 10000 is shared with InnerService, whose later cancel call targets this same
        // notification id.
        startForeground(10000, notification);
        startService(new Intent(this, InnerService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so a bind request receives no interface.
        return null;
    }

    public static class InnerService extends Service {
        public InnerService() {
        }

        @Override
        public void onCreate() {
            super.onCreate();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    "notification_channel_id_keep_alive");
            builder.setSmallIcon(R.drawable.ic_notify_small_icon);
            Notification notification = builder.build();
            startForeground(10000, notification);
            // A Handler built without a looper uses the current thread's looper. onCreate runs on
            // the main thread, so the delayed runnable runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // true removes this service's own notification. The explicit cancel of id
                    // 10000 then clears that id, whichever service posted it.
                    stopForeground(true);
                    NotificationManager manager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.cancel(10000);
                    }
                    // Only InnerService ends here. CoreService is left running in the foreground.
                    stopSelf();
                }
            }, 100);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
