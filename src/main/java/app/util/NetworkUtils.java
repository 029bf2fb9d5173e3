/*
 * Classifies the device's connectivity from ConnectivityManager and TelephonyManager.
 * getNetworkType is the hub: it picks the active network's transport and, for cellular, asks
 * getMobileGeneration for a generation code. getNetworkCategory, getNetworkGeneration and the
 * is*Network checks only map that code to strings or booleans. The is*Connected checks instead
 * scan all networks for a transport through hasNetworkTransport. API 23 (M) and later use
 * NetworkCapabilities, older releases the legacy NetworkInfo types, and getSimOperatorInfo
 * separately reports SIM operator strings.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class NetworkUtils {
    private static final String TAG = "ah.u";

    /**
     * Returns "unknown" for a null context. Otherwise it reads two SIM slots by reflection and
     * joins them with a comma; if that method is missing or throws, it falls back to the single
     * getSimOperator value or "unknown".
     */
    public static String getSimOperatorInfo(Context context) {
        if (context == null) {
            return "unknown";
        } else {
            StringBuilder builder = new StringBuilder();
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

            Object firstOperator;
            Object secondOperator;
            try {
                // Dual-SIM operator lookup available on some vendor builds
                Method method = TelephonyManager.class.getMethod("getSimOperatorGemini", Integer.TYPE);
                // A null telephonyManager makes invoke throw, which also lands in the fallback and
                // yields "unknown".
                firstOperator = method.invoke(telephonyManager, 0);
                secondOperator = method.invoke(telephonyManager, 1);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.error(TAG, "get sim operator exception : " + e.toString());
                }

                if (telephonyManager != null) {
                    String simOperator;
                    if (!TextUtils.isEmpty(simOperator = telephonyManager.getSimOperator())) {
                        return simOperator;
                    }
                }

                return "unknown";
            }

            // Slot 0 "A" and slot 1 "" give "A,unknown". A null slot is left out, so slot 0 "A"
            // with a null slot 1 gives "A,", and two null slots give an empty string.
            if (firstOperator != null) {
                if (TextUtils.isEmpty(firstOperator.toString())) {
                    builder.append("unknown").append(",");
                } else {
                    builder.append(firstOperator.toString()).append(",");
                }
            }

            if (secondOperator != null) {
                if (TextUtils.isEmpty(secondOperator.toString())) {
                    builder.append("unknown");
                } else {
                    builder.append(secondOperator.toString());
                }
            }

            return builder.toString();
        }
    }

    /**
     * Maps TelephonyManager network types to 1 (2G), 2 (3G), 3 (types 13 and 19, LTE) or 5 (type 20, NR). Unlisted types
     * and read failures give 0.
     */
    private static int getMobileGeneration(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return 0;
        } else {
            int networkType = 0;

            try {
                networkType = telephonyManager.getNetworkType();
            } catch (SecurityException e) {
                Logger.error(TAG, e.getMessage());
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }

            switch(networkType) {
            case 0:
            default:
                return 0;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return 1;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return 2;
            case 13:
            case 19:
                return 3;
            case 20:
                return 5;
            }
        }
    }

    /**
     * Maps the getNetworkType code to a coarse label: cellular for 1, 2, 3 and 5, wifi for 4, and
     * none for every other code, both -1 and 0, so an unknown transport reads as none.
     */
    public static String getNetworkCategory(Context context) {
        switch(getNetworkType(context)) {
        case 1:
        case 2:
        case 3:
        case 5:
            return "cellular";
        case 4:
            return "wifi";
        default:
            return "none";
        }
    }

    /**
     * Unlike getNetworkCategory, this keeps -1 ("no_network") apart from 0 and other unmapped
     * codes ("unknown").
     */
    public static String getNetworkGeneration(Context context) {
        switch(getNetworkType(context)) {
        case -1:
            return "no_network";
        case 1:
            return "2g";
        case 2:
            return "3g";
        case 3:
            return "4g";
        case 4:
            return "wifi";
        case 5:
            return "5g";
        default:
            return "unknown";
        }
    }

    /**
     * Returns TelephonyManager's raw network type without the generation mapping; a missing
     * service gives 0 and a read that throws gives -1.
     */
    public static int getRawNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return 0;
        } else {
            int networkType = -1;

            try {
                networkType = telephonyManager.getNetworkType();
            } catch (SecurityException e) {
                Logger.error(TAG, e.getMessage());
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }

            return networkType;
        }
    }

    /**
     * On M and later, checks only the active network, which counts as connected when it has
     * capability 12 (NET_CAPABILITY_INTERNET) or 16 (NET_CAPABILITY_VALIDATED). Older releases use
     * the active NetworkInfo's isConnected. A null manager or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkCapabilities capabilities;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null && (capabilities.hasCapability(12) || capabilities.hasCapability(16))) {
                        connected = true;
                    }

                    return connected;
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    connected = activeNetworkInfo.isConnected();
                }
            }
        }

        return connected;
    }

    /**
     * Passes transport 0, which is TRANSPORT_CELLULAR for NetworkCapabilities and TYPE_MOBILE for
     * the legacy getNetworkInfo, so one value serves both branches of hasNetworkTransport.
     */
    public static boolean isCellularConnected(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasNetworkTransport(context, 0);
        } else {
            return hasNetworkTransport(context, 0);
        }
    }

    /**
     * Looks at every network, not just the active one, so this is true when any network has the
     * transport, even while another network carries traffic. Before M, the int is used as a legacy
     * network type, and a match needs state CONNECTED. A missing manager gives false.
     */
    private static boolean hasNetworkTransport(Context context, int transport) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities;
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networks;
                int count = (networks = connectivityManager.getAllNetworks()).length;

                for(int i = 0; i < count; ++i) {
                    Network network;
                    if ((capabilities = connectivityManager.getNetworkCapabilities(network = networks[i])) != null && capabilities.hasTransport(transport)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(transport);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only for generation code 1, which getMobileGeneration returns for 2G radio types.
     */
    public static boolean is2GNetwork(Context context) {
        int type = getNetworkType(context);
        return type == 1;
    }

    /**
     * A cellular network whose radio type is unmapped gets code 0 and so reads false here.
     */
    public static boolean isCellularNetwork(Context context) {
        int type = getNetworkType(context);
        return type == 1 || type == 2 || type == 3 || type == 5;
    }

    public static boolean isWifiNetwork(Context context) {
        int type = getNetworkType(context);
        return type == 4;
    }

    /**
     * Transport 1 is TRANSPORT_WIFI and legacy TYPE_WIFI alike.
     */
    public static boolean isWifiConnected(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasNetworkTransport(context, 1);
        } else {
            return hasNetworkTransport(context, 1);
        }
    }

    // -1 no network, 0 unknown, 1-3 and 5 cellular generations, 4 wifi
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is reported as no network rather than unknown.
        if (connectivityManager == null) {
            return -1;
        } else {
            NetworkCapabilities capabilities;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return -1;
                }

                capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // An active network whose capabilities cannot be read counts as unknown, not
                // absent.
                if (capabilities == null) {
                    return 0;
                }

                // Wi-Fi is checked before cellular, so a network carrying both transports counts
                // as Wi-Fi.
                if (capabilities.hasTransport(1)) {
                    return 4;
                }

                if (capabilities.hasTransport(0)) {
                    return getMobileGeneration(context);
                }

                // Transport 4 is TRANSPORT_VPN. The VPN says nothing about the link below it, so
                // the type is inferred by scanning all networks, Wi-Fi first; if neither is found,
                // this falls through to 0.
                if (capabilities.hasTransport(4)) {
                    if (isWifiConnected(context)) {
                        return 4;
                    }

                    if (isCellularConnected(context)) {
                        return getMobileGeneration(context);
                    }
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Before M, a network that is present but not yet connected counts as no network.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    return -1;
                }

                // Legacy type 1 is TYPE_WIFI and 0 is TYPE_MOBILE; any other type ends at 0.
                int type = activeNetworkInfo.getType();
                if (type == 1) {
                    return 4;
                }

                if (type == 0) {
                    return getMobileGeneration(context);
                }
            }

            return 0;
        }
    }
}
