/*
 * Runs PrivacyRevokeTask with a PrivacyStepper counting one id, under a paused main looper so
 * posted work runs only when the test idles it. The first test removes the active network and
 * expects one false result and one completion. The second sets up the app context, HTTP client and
 * an online network, and points both privacy endpoints at a loopback HttpServer. With the task's
 * flag set to true, it waits for the stepper to report all succeeded and expects a single request,
 * to the agree path.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.context2.AppContext;
import browser.endpoints.ApiUrls;
import core.registry.ServiceRegistry;
import defaults.DefaultConfigProvider;
import identifiers.IdProvider;
import network2.DefaultInterceptorProvider;
import network2.HttpClientFactory;
import services.ConfigProvider;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing consent offline: the revoke request is not sent and the stepper reports failure once. Consent given
 * through the stepper (approveWithCallback) is reported to the agree address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyRevokeTaskTest {

    /** An id that is always there; the offline path never reads it. */
    private static final IdProvider ID = new IdProvider() {
        // post runs the task at once on the calling thread instead of queueing it.
        @Override public boolean isAvailable() { return true; }
        @Override public boolean isResettable() { return true; }
        @Override public void post(Runnable task) { task.run(); }
        @Override public String get() { return "id-1"; }
        // Each callback method calls onSuccess at once and never onFailure.
        @Override public void fetch(Runnable onSuccess, Runnable onFailure) { onSuccess.run(); }
        @Override public void reset(Runnable onSuccess, Runnable onFailure) { onSuccess.run(); }
        @Override public void delete(Runnable onSuccess, Runnable onFailure) { onSuccess.run(); }
    };

    @Test
    public void revokeWithoutNetworkFailsTheStepperOnce() {
        Context context = ApplicationProvider.getApplicationContext();
        AppContext.init(context, "3.9.3", 20220322, "feature_2.7.0");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network so the request path sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        final List<Boolean> results = new ArrayList<>();
        // An array so the anonymous stepper can increment it.
        final int[] completes = {0};
        PrivacyStepper stepper = new PrivacyStepper() {
            @Override
            public void onResult(boolean isSucceeded) {
                results.add(isSucceeded);
            }

            @Override
            public void onComplete() {
                completes[0]++;
            }
        };
        // As PrivacyManager.sendRequests does for one id.
        stepper.setTotalCount(1);
        // Total and first step are set before the task runs, so its one result finishes the
        // stepper.
        stepper.postStep(0);
        // false here, where the approval test passes true for the same id and stepper.
        ID.execute(new PrivacyRevokeTask(1000L, "5_2", ID, stepper, false), null);
        // With the looper paused, results posted to the main thread run only here.
        ShadowLooper.idleMainLooper();

        // One failed id gives one completion, one false result and isAllSucceeded false.
        assertEquals(1, completes[0]);
        assertEquals(1, results.size());
        assertEquals(false, results.get(0));
        assertEquals(false, stepper.isAllSucceeded());
    }

    @Test
    public void approvalIsReportedToTheAgreeAddress() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // What ChromiumApplication sets up at start, and a network with the INTERNET capability.
        AppContext.init(context, "3.9.3", 20220322, "feature_2.7.0");
        HttpClientFactory.setInterceptorProvider(new DefaultInterceptorProvider());
        ServiceRegistry.register(ConfigProvider.class, new DefaultConfigProvider());
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Synchronized because the handler thread adds while the test thread reads.
        final List<String> paths = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path under /collect/privacy/ is recorded and answered with the same success body,
        // so only the recorded path tells agree from revoke.
        server.createContext("/collect/privacy/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"head\":{\"code\":200,\"status\":1,\"msg\":\"\"},\"data\":\"success\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Static URLs set after start, once the port is known.
        ApiUrls.PRIVACY_AGREE_URL = base + "/collect/privacy/agree/v1";
        ApiUrls.PRIVACY_REVOKE_URL = base + "/collect/privacy/revoke/v1";
        try {
            // Default onResult and onComplete; only isAllSucceeded is read.
            PrivacyStepper stepper = new PrivacyStepper() {};
            stepper.setTotalCount(1);
            stepper.postStep(0);
            ID.execute(new PrivacyRevokeTask(1000L, "5_2", ID, stepper, true), null);
            // Polled, because the request completes off the main thread.
            Wait.until("the approval is reported", stepper::isAllSucceeded);

            // Exactly one request, to agree, and none to revoke.
            assertEquals(List.of("/collect/privacy/agree/v1"), paths);
        } finally {
            // In finally so a failed wait still releases the port.
            server.stop(0);
        }
    }
}
