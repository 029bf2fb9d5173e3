package com.t.p.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alritro.vpn.proxy.unblock.R;
import com.app.lib.VpnState;
import com.app.preference.helper.AppPreferences;
import com.t.p.XApplication;
import com.t.p.models.LoginInfo;
import com.t.p.models.network.response.ResponseNodeListV3;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.node.NodeHelper;
import notification.OvpnService;
import testsupport.Backend;
import testsupport.Wait;

/**
 * Connect and disconnect from the main screen and the usage report after it: the switch asks the
 * API (backend stand-in) for the free node's connect info, stores the profile, the tunnel stand-in reports
 * connecting then connected, the screen shows the connected bar with traffic; switching off opens the usage report
 * with the connection's country.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainFragmentConnectTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The stored login is a process-wide cache (AppPreferences): the subscribed one set below is not left behind. */
    @After
    public void forgetTheLogin() {
        AppPreferences.getInstance().setLoginInfo(new LoginInfo());
    }

    /** Once only the main looper's timers are left (the switch's connecting countdown, the traffic ticker): run them faster. */
    private static final Duration TIMERS = Duration.ofMillis(100);

    /**
     * Hands the service starts the app has asked for so far to the tunnel stand-in, as the system does; the others
     * (Room's invalidation service) are not the tunnel's.
     */
    private static void deliverTunnelStarts(Application app, ServiceController<OvpnService> service) {
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (OvpnService.class.getName().equals(start.getComponent().getClassName())) {
                service.withIntent(start).startCommand(0, 1);
            }
        }
    }

    /**
     * The user's VPN consent is given (VpnService.prepare answers null), the tunnel stand-in serves the app's binding,
     * and the node list has arrived from the backend stand-in.
     */
    private static ServiceController<OvpnService> bindTheTunnelAndFetchTheNodes(Application app) {
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        ServiceController<OvpnService> service = Robolectric.buildService(OvpnService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OvpnService.class),
                service.get().onBind(new Intent()));
        NodeHelper.Companion.getInstance().refreshAllNodes();
        Wait.until("the node list arrives", Wait.REAL_TIME, () -> !AppPreferences.getInstance().getVpnNodeItemsV3().isEmpty());
        return service;
    }

    @Test
    public void connectThenDisconnectFromTheMainScreenReachesConnectedThenTheUsageReport() {
        Application app = ApplicationProvider.getApplicationContext();
        ServiceController<OvpnService> service = bindTheTunnelAndFetchTheNodes(app);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController nav = host.getNavController();
        assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
        MainFragment main = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        View root = main.requireView();

        // the switch ignores clicks within 1 s of the last one (the clock starts near 0 here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        root.findViewById(R.id.switchLayout).findViewById(R.id.pressScaleGroup).performClick();
        // the connect fetches the node's profile from the API, then starts the tunnel stand-in with it
        XApplication xapp = (XApplication) app;
        Wait.until("the VPN reaches connected", Wait.REAL_TIME, () -> {
            deliverTunnelStarts(app, service);
            return xapp.getVpnFsm().getState() == VpnState.Connected;
        });
        // a tap on the VPN notification opens the main screen
        Intent tap = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // after the switch's connecting countdown
        Wait.until("the main screen shows the connected bar", TIMERS,
                () -> root.findViewById(R.id.connectedBar).getVisibility() == View.VISIBLE);
        Wait.until("the connected bar shows the traffic", TIMERS,
                () -> ((TextView) root.findViewById(R.id.trafficInfo)).getText().length() > 0);

        // switch off from the connected bar
        root.findViewById(R.id.connectedBar).findViewById(R.id.pressScaleGroup).performClick();
        Wait.until("the usage report opens", Wait.REAL_TIME, () -> {
            deliverTunnelStarts(app, service);
            return nav.getCurrentDestination().getId() == R.id.nav_usage_report;
        });
        Fragment report = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(report);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("America", ((TextView) report.requireView().findViewById(R.id.usageLocValue)).getText().toString());
        assertFalse(((TextView) report.requireView().findViewById(R.id.usageDurationValue)).getText().toString().isEmpty());
    }

    /** Picking a free location: Germany in the server list is selected, the list closes and the VPN connects to it. */
    @Test
    public void pickingGermanyInTheServerListConnectsToIt() {
        Application app = ApplicationProvider.getApplicationContext();
        ServiceController<OvpnService> service = bindTheTunnelAndFetchTheNodes(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController nav = host.getNavController();
        View root = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();

        root.findViewById(R.id.profileLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.fragment_profile_manage, nav.getCurrentDestination().getId());
        androidx.recyclerview.widget.RecyclerView list =
                host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.list);
        Wait.until("the server list fills", Wait.REAL_TIME, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        ResponseNodeListV3.NodeData germany = null;
        for (ResponseNodeListV3.NodeData node : AppPreferences.getInstance().getVpnNodeItemsV3()) {
            if ("Germany".equals(node.getCountry())) germany = node;
        }
        ((app.node.ProfileNodeAdapter) list.getAdapter()).getOnNodeClick().invoke(germany);

        XApplication xapp = (XApplication) app;
        Wait.until("the VPN reaches connected", Wait.REAL_TIME, () -> {
            deliverTunnelStarts(app, service);
            return xapp.getVpnFsm().getState() == VpnState.Connected;
        });
        assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
        assertEquals("Germany", NodeHelper.Companion.getInstance().getCurrentNode().getCountry());
        View back = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        assertEquals("Frankfurt", ((TextView) back.findViewById(R.id.profileManageBtn).findViewById(R.id.nodeCity)).getText().toString());
    }

    /**
     * A failed connect: the app holds a subscription that the server does not (it ended
     * elsewhere), and the chosen location is a paid node, so the server refuses its connect info with HTTP 406.
     * NodeHelper's onDataFetchError ends the connect attempt with the error toast, no tunnel starts, and the 406
     * marks the subscription expired, which opens the subscribe page.
     */
    @Test
    public void aPaidNodeTheServerRefusesEndsTheConnectWithTheErrorAndOpensTheSubscribePage() throws java.io.IOException {
        Application app = ApplicationProvider.getApplicationContext();
        bindTheTunnelAndFetchTheNodes(app);
        ResponseNodeListV3.NodeData paid = null;
        for (ResponseNodeListV3.NodeData node : AppPreferences.getInstance().getVpnNodeItemsV3()) {
            if (node.getNodeType() != 0) paid = node;
        }
        assertNotNull(paid);
        AppPreferences.getInstance().setLoginInfo(api.ApiClient.Companion.getMoshi().adapter(LoginInfo.class).fromJson(
                "{\"loginStatus\":true,\"userSubscribeAllInfo\":{\"subscription\":{\"subscriptionId\":\"vpn_12m\","
                        + "\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok\",\"available\":true}}}"));
        ads.LoginRepository.instance.refresh();
        NodeHelper.Companion.getInstance().selectNode(paid);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        View root = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(app).clearNextStartedActivities();
        root.findViewById(R.id.switchLayout).findViewById(R.id.pressScaleGroup).performClick();

        String error = app.getString(R.string.connect_error_desc);
        Wait.until("the connect ends with the error toast", Wait.REAL_TIME, () -> ShadowToast.getLatestToast() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText()
                        .toString().startsWith(error));
        XApplication xapp = (XApplication) app;
        assertNotEquals(VpnState.Connected, xapp.getVpnFsm().getState());
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertNotEquals("no tunnel starts", l3.TicketManager.ACTION_CONNECT, started.getAction());
        }
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !"com.t.p.ui.subscribe.SubscribeActivity".equals(next.getComponent().getClassName()));
        assertNotNull("the subscribe page opens", next);
    }
}
