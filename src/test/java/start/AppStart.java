package start;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here (README's start command): creates the application from the
 * manifest, launches the launcher activity, or the one given by -Dstart.activity with -Dstart.action, -Dstart.data
 * and -Dstart.extras=key=value,..., follows the activities it starts for -Dstart.seconds, prints the visible texts of
 * the screen it reaches and writes a screenshot to -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            name = launcher();
        }
        intent.setComponent(new ComponentName(ApplicationProvider.getApplicationContext(), name));
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                playable(pair.substring(eq + 1));
            }
        }
        playable(data);
        // As on a device, binding the VPN service hands back its binder (Robolectric's default is none).
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "notification.OvpnService"),
                Robolectric.buildService(notification.OvpnService.class).create().get().onBind(new Intent()));
        // As on a device, the default network has internet, and a callback registered for it hears that network.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = new NetworkCapabilities.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // As on a device, the heap class and free memory a phone has (Robolectric's default class is 16 MB, too little
        // for the browser's ad block).
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setMemoryClass(256);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf(am).setMemoryInfo(memory);
        Set<ConnectivityManager.NetworkCallback> heard = new HashSet<>();
        Activity activity = launch(intent);
        long seconds = Long.parseLong(System.getProperty("start.seconds", "8"));
        for (long i = 0; i < seconds * 10; i++) {
            if (!heard.containsAll(shadowOf(cm).getNetworkCallbacks())) {
                heard.addAll(shadowOf(cm).getNetworkCallbacks());
                shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // As on a device, the other threads (the API's calls) get the time the main looper's clock moves on.
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("start: " + activity.getClass().getName() + " -> " + next.getComponent().getClassName());
                activity = launch(next);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        File png = new File(System.getProperty("start.png", "target/start.png"));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Robolectric's media player decodes nothing: a file:// address of an existing file named by the start intent plays
     * there as a 10 s clip.
     */
    private static void playable(String address) {
        Uri uri = Uri.parse(address);
        if ("file".equals(uri.getScheme()) && new File(uri.getPath()).isFile()) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    ApplicationProvider.getApplicationContext(), uri), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As on a device, a screen that finishes in onCreate is not started or resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    private static String launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        ActivityInfo info = found.get(0).activityInfo;
        return info.name;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
