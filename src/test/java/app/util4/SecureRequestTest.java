/*
 * Runs SecureRequest.requestWithKey against a loopback HttpServer that records the raw path and
 * query and answers with the JSON in reply. The reply's data is sealed with
 * CryptoHelper.encryptBody under the same key, so the test can check the decrypted plaintext.
 * setUp initializes AppContext and registers a DefaultConfigProvider before each request, and the
 * interceptor provider is set once for the class. The last test checks the cipher and both signing
 * steps directly.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.context2.AppContext;
import app.util.CryptoHelper;
import app.util.Md5Utils;
import core.registry.ServiceRegistry;
import defaults.DefaultConfigProvider;
import network2.ApiRequest;
import network2.DefaultInterceptorProvider;
import network2.HttpClientFactory;
import network2.RetrofitHelper;
import services.ConfigProvider;

/**
 * The browser's encrypted API requests: the client info travels encrypted with the request's
 * key and timestamp, the reply's data comes back decrypted, and a signed URL carries the MD5 key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureRequestTest {
    /**
     * The same key seals the reply and opens client_info from the sent query.
     */
    private static final String KEY = "YOUR_ENCRYPT_KEY";

    private HttpServer server;
    /**
     * An AtomicReference, because the handler runs on the server's thread. It stays null when no
     * request arrives, which the offline test relies on.
     */
    private final AtomicReference<String> seenQuery = new AtomicReference<>();
    private String reply;

    @BeforeClass
    public static void network() {
        HttpClientFactory.setInterceptorProvider(new DefaultInterceptorProvider());
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "3.9.3", 20220322, "test");
        ServiceRegistry.register(ConfigProvider.class, new DefaultConfigProvider());
        // Port 0 lets the system pick a free port, which base() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Path and query are kept raw so the sign check hashes exactly the text that was sent.
            seenQuery.set(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config/";
    }

    @Test
    public void requestSendsEncryptedClientInfoAndDecryptsTheReply() {
        // encryptBody takes the key, a timestamp string and the plaintext. It returns ASCII bytes,
        // which become the data string.
        String data = new String(CryptoHelper.encryptBody(KEY, "1700000000000", "{\"interval\":5}"), StandardCharsets.US_ASCII);
        reply = "{\"head\":{\"code\":200,\"msg\":\"ok\"},\"data\":\"" + data + "\"}";
        Map<String, String> params = new HashMap<>();
        params.put("l", "en");

        assertEquals("{\"interval\":5}", SecureRequest.requestWithKey(base(), params, "device-42"));

        // A dummy host is prefixed only so Uri can parse the recorded path and query.
        Uri sent = Uri.parse("http://h" + seenQuery.get());
        assertEquals("/config/", sent.getPath());
        assertEquals("en", sent.getQueryParameter("l"));
        // the params before "sign" are signed with the app token, which itself is never sent
        String raw = sent.getEncodedQuery();
        // Everything before "&sign=" is the signed text; sign must equal md5 of that text plus the
        // token.
        String signed = raw.substring(0, raw.indexOf("&sign="));
        assertEquals(Md5Utils.md5(signed + "YOUR_APP_TOKEN"), sent.getQueryParameter("sign"));
        String timestamp = sent.getQueryParameter("timestamp");
        // The timestamp must be all digits.
        assertTrue(timestamp.matches("\\d+"));
        // the server reads the client info back with the shared key
        assertEquals("device-42", CryptoHelper.decrypt(KEY, sent.getQueryParameter("client_info")));
    }

    @Test
    public void noRequestWithoutANetwork() {
        reply = "{\"head\":{\"code\":200},\"data\":\"\"}";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, requestWithKey returns null without contacting the server, so
        // seenQuery stays null.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(SecureRequest.requestWithKey(base(), new HashMap<>(), "device-42"));
        assertNull(seenQuery.get());
    }

    @Test
    public void cipherAndSignRules() {
        String sealed = new String(CryptoHelper.encryptBody(KEY, "42", "secret"), StandardCharsets.US_ASCII);
        assertEquals("secret", CryptoHelper.decrypt(KEY, sealed));
        // A wrong key, or text that is not a sealed value, makes decrypt return null rather than
        // throw.
        assertNull(CryptoHelper.decrypt("another key", sealed));
        assertNull(CryptoHelper.decrypt(KEY, "{\"head\":{\"code\":200},\"data\":\"\"}"));

        Map<String, String> query = new HashMap<>();
        query.put("b", "x y");
        query.put("a", "1");
        // The value given to setPath is the secret appended before hashing, as the expected sign
        // shows.
        ApiRequest request = new ApiRequest.Builder("http://127.0.0.1/api/list").setPath("s3cret").setQueryParams(query).build();
        // params sorted by name and encoded, so both ends sign the same text
        assertEquals("http://127.0.0.1/api/list?a=1&b=x+y&sign=" + Md5Utils.md5("a=1&b=x+ys3cret"), request.getSignedUrl());
        // signUrl appends key = md5 of the whole URL plus the salt. It joins with "&" when a query
        // exists and with "?" when none does, as the next line shows.
        String signed = RetrofitHelper.signUrl(request.getSignedUrl());
        assertEquals(request.getSignedUrl() + "&key=" + Md5Utils.md5(request.getSignedUrl() + "SIGN_SALT_PLACEHOLDER"), signed);
        assertEquals("http://127.0.0.1/a?key=" + Md5Utils.md5("http://127.0.0.1/aSIGN_SALT_PLACEHOLDER"), RetrofitHelper.signUrl("http://127.0.0.1/a"));
    }
}
