/*
 * Keeps one process-wide map of device query fields behind a lazily created singleton.
 * initialize() fills the fixed fields and then the network type, refresh() rewrites only the
 * network type, and getDeviceParams() initializes on first use. All three share the instance lock,
 * so initialize can run inside getDeviceParams without deadlock.
 */
package app.util4;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.util.NetworkUtils;

/**
 * The device fields the browser's API requests add to their query: read once by initialize(), the
 * network type again by refresh().
 */
public class DeviceInfo2 {
    private static volatile DeviceInfo2 instance;

    private final Context context;
    private final Map<String, String> params = new HashMap<>();
    private boolean initialized;

    private DeviceInfo2(Context context) {
        // The application context is kept so that the singleton does not hold on to a screen.
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return this instance.
                    instance = new DeviceInfo2(context);
                }
            }
        }
        return instance;
    }

    public synchronized void initialize() {
        params.put("av", Build.VERSION.RELEASE);
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("brand", Build.BRAND);
        params.put("mv", DeviceInfo.getMiuiVersion());
        params.put("arch", DeviceInfo.getCpuArch());
        initialized = true;
        refresh();
    }

    public synchronized void refresh() {
        params.put("nt", NetworkUtils.getNetworkCategory(context));
    }

    /** A copy of the fields; the first call reads them. */
    public synchronized Map<String, String> getDeviceParams() {
        if (!initialized) {
            initialize();
        }
        // A copy, so callers cannot change the shared map.
        return new HashMap<>(params);
    }

    public Map<String, String> getParams() {
        return getDeviceParams();
    }
}
