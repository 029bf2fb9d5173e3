/*
 * Checks the site autocomplete request and response against a loopback HttpServer. setUp
 * initialises the app context, HTTP client interceptors and config provider, marks the network
 * online, starts the server and points ApiUrls.SITE_AUTOCOMPLETE_URL at it. The handler records
 * the decoded prefix and answers with a body encrypted by CryptoHelper.encryptBody, so the
 * provider decrypts and parses it as it would any answer. The test waits on a latch for the
 * listener, then checks the prefix sent, the input echoed and the type given to each entry.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.util.CryptoHelper;
import browser.endpoints.ApiUrls;
import core.registry.ServiceRegistry;
import defaults.DefaultConfigProvider;
import network2.DefaultInterceptorProvider;
import network2.HttpClientFactory;
import services.ConfigProvider;

/**
 * Server site autocomplete: the typed prefix goes to the autocomplete service (a loopback
 * stand-in here); sites come back as website suggestions, entries without a site as searches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiuiSuggestionProviderTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test thread after the latch, hence
     * atomic.
     */
    private final AtomicReference<String> prefix = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // What ChromiumApplication sets up at start.
        app.context2.AppContext.init(context, "browser", 1, "");
        app.util.AppContext.init(context);
        HttpClientFactory.setInterceptorProvider(new DefaultInterceptorProvider());
        // Registered before any request is built.
        ServiceRegistry.register(ConfigProvider.class, new DefaultConfigProvider());
        // Robolectric's network has no INTERNET capability, which RequestGate reads as offline.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        // Port 0 lets the system pick a free port, read back below for the URL; backlog 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/browser/sbox/v1/site/autocomplete", exchange -> {
            // Parses the raw query by hand: only the prefix= pair is kept, its value after those 7
            // characters URL-decoded; other pairs are ignored.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                if (pair.startsWith("prefix=")) {
                    prefix.set(URLDecoder.decode(pair.substring(7), "UTF-8"));
                }
            }
            // One entry with a site and one without; the test expects them as website and search,
            // in that order.
            String json = "{\"sites\":[{\"title\":\"Example\",\"site\":\"https://www.example.com\"},"
                    + "{\"title\":\"example news\"}]}";
            // Encrypted before sending; its length is the declared response length.
            byte[] body = CryptoHelper.encryptBody("YOUR_ENCRYPT_KEY", "1700000000000", json);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Static, and set after start because the port is only known then.
        ApiUrls.SITE_AUTOCOMPLETE_URL = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/browser/sbox/v1/site/autocomplete";
    }

    @After
    public void tearDown() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void prefixGoesToServerAndSitesComeBackAsWebsites() throws Exception {
        MiuiSuggestionProvider provider = MiuiSuggestionProvider.getInstance(ApplicationProvider.getApplicationContext());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<SuggestItem>> items = new AtomicReference<>();
        AtomicReference<CharSequence> input = new AtomicReference<>();
        // The listener may run off the test thread; atomics carry its arguments back and the latch
        // marks the one call.
        provider.setListener((in, time, list) -> {
            input.set(in);
            items.set(list);
            done.countDown();
        });

        // The padded text is trimmed to exa before sending, yet the listener gets it as given.
        provider.scheduleQuery(7L, " exa ");

        // Ten seconds bounds the wait for the round trip.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("exa", prefix.get());
        assertEquals(" exa ", input.get().toString());
        assertEquals(2, items.get().size());
        assertEquals("website", items.get().get(0).type);
        assertEquals("https://www.example.com", items.get().get(0).getUrl());
        assertEquals("search", items.get().get(1).type);
    }
}
