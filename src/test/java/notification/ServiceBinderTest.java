/*
 * Runs the OpenVPN service and observes it through its binder. Setup seeds the profile table,
 * creates the service, binds it and registers a callback that records each state code and traffic
 * update. connect sends the connect ticket intent and advances the main looper one second so
 * posted state changes run. One test follows the state through connecting, connected and stopped.
 * The other sets the free-time settings and reads remainingTime from traffic updates before and
 * after the user becomes subscribed.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;
import app.settings.VpnSettings;
import com.app.lib.VpnState;
import com.app.lib.common.type.EncInteger;
import com.app.lib.common.type.EncString;
import com.app.lib.database.CommDatabase;
import com.app.lib.database.OVpnProfile;
import com.app.lib.protocol.ovpn.aidl.InternalServiceCallback;
import com.app.lib.protocol.ovpn.aidl.TrafficStats;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l3.TicketManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceBinderTest {
    /**
     * State ordinals in the order the callback received them; the last entry is the most recent.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<TrafficStats> traffic = new ArrayList<>();

    /**
     * Both methods only record what they receive, so the assertions can check the order and the
     * last values.
     */
    private final InternalServiceCallback callback = new InternalServiceCallback.InternalServiceCallbackStub() {
        @Override
        public void onStateChanged(int state, String logmessage, String localizedResId, long mmssfrom) {
            states.add(state);
        }

        @Override
        public void onTrafficUpdate(long mmssfrom, TrafficStats trafficStats) {
            traffic.add(trafficStats);
        }
    };

    private ServiceController<OvpnService> controller;
    private ServiceBinder binder;

    @Before
    public void setUp() {
        // Set first, ahead of the database and service calls that follow.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Seeds the profile table with a single profile before the service is created.
        CommDatabase.Companion.getProfileDao().insert(new OVpnProfile(0, new EncString("US"), new EncString("127.0.0.1"),
                new EncInteger("1194"), new EncString("client"), new EncString("FREE-1"), new EncString("pw"),
                new EncString("ovpn"), ""));
        controller = Robolectric.buildService(OvpnService.class).create();
        // The cast expects onBind to return the service's ServiceBinder; the callback is
        // registered before any start command, so it hears the first state change.
        binder = (ServiceBinder) controller.get().onBind(new Intent());
        binder.registerCallback(callback);
    }

    private void connect() {
        // Connect uses ticket 42 and start id 1; the disconnect later uses ticket 43 and start id
        // 2.
        controller.withIntent(new Intent(TicketManager.ACTION_CONNECT).putExtra(TicketManager.EXTRA_TICKET, 42L)).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void connectReportsConnectingThenConnectedAndDisconnectReportsStopped() {
        connect();
        assertEquals(VpnState.Connected.ordinal(), binder.getState());
        // Connecting only needs to appear somewhere in the history, while Connected must be the
        // last report.
        assertTrue(states.contains(VpnState.Connecting.ordinal()));
        assertEquals(VpnState.Connected.ordinal(), (int) states.get(states.size() - 1));

        controller.withIntent(new Intent(TicketManager.ACTION_DISCONNECT).putExtra(TicketManager.EXTRA_TICKET, 43L)).startCommand(0, 2);
        // idle runs only what is already due without moving the clock, and the stop report arrives
        // within that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VpnState.Stopped.ordinal(), (int) states.get(states.size() - 1));
    }

    @Test
    public void freeTimeCountsDownOnlyForAnUnsubscribedUserPastTheFirstDays() {
        VpnSettings.INSTANCE.setVpnEnableAddTimeFeature(true);
        VpnSettings.INSTANCE.setAdCheckerReady(true);
        VpnSettings.INSTANCE.setUserSubscribed(false);
        VpnSettings.INSTANCE.setVpnAddTimeDayX(3);
        // First start 10 days back, well past the DayX value of 3.
        VpnSettings.INSTANCE.setAppFirstStart(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10));
        VpnSettings.INSTANCE.setVpnAvailableTimeMin(30);
        VpnSettings.INSTANCE.setVpnAvailableAddTimeMin(10);
        connect();

        traffic.clear();
        // Registering again with 1000L makes the next idle deliver a traffic update, which becomes
        // the last entry in the cleared list.
        binder.registerCallbackWithId(callback, 1000L);
        shadowOf(Looper.getMainLooper()).idle();
        long remaining = traffic.get(traffic.size() - 1).remainingTime();
        // The 30 available minutes plus 10 added give 40 minutes; up to a minute may have run
        // down, so 39 minutes < remaining <= 40 minutes.
        assertTrue("remaining " + remaining, remaining > TimeUnit.MINUTES.toMillis(39) && remaining <= TimeUnit.MINUTES.toMillis(40));

        VpnSettings.INSTANCE.setUserSubscribed(true);
        traffic.clear();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Once subscribed, the next update a second later reports Long.MAX_VALUE as the remaining
        // time.
        assertEquals(Long.MAX_VALUE, traffic.get(traffic.size() - 1).remainingTime());
    }
}
