/*
 * Checks the quick-link grid data singleton from three sides: with no saved server data it reads
 * the bundled grid, the response check accepts only JSON with a non-empty topGrids array, and
 * update stores a server response, notifies the listener and makes later reads return that
 * response. Every test shares one instance, so setUp and tearDown reset what a test may leave on
 * it.
 */
package mb.jalteria.homepage.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import mb.jalteria.common_business.provider.VersionableDataLoader;

/** Quick-link grid data: bundled asset as fallback, a server response saved and read back first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuickLinksVersionableDataTest {

    private Context context;
    /**
     * One instance for every test in the run, so a listener or saved response from one test can
     * reach the next.
     */
    private final QuickLinksVersionableData data = QuickLinksVersionableData.getInstance();

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Runs before each test, ahead of any read or update on the shared instance.
        data.refreshKeyChain();
    }

    @After
    public void tearDown() {
        // Drops the counting listener so later tests on the shared instance do not call it.
        data.setListener(null);
    }

    /**
     * Copies the whole stream into memory in 4096-byte chunks until read reports no more bytes,
     * then closes the DataStream.
     */
    private static String read(VersionableDataLoader.DataStream ds) throws Exception {
        InputStream in = ds.getStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        ds.close();
        // Decodes only after all bytes are gathered, so a multi-byte UTF-8 character split across
        // two chunks still decodes whole.
        return out.toString("UTF-8");
    }

    @Test
    public void withoutServerDataTheBundledGridIsRead() throws Exception {
        VersionableDataLoader.DataStream ds = data.getInputStream(context, null);
        assertNotNull(ds);
        JSONObject grid = new JSONObject(read(ds));
        // Checks only that the grid array is non-empty, so any bundled asset with at least one
        // grid passes.
        assertTrue(grid.getJSONArray("topGrids").length() > 0);
    }

    @Test
    public void responseNeedsNonEmptyTopGrids() {
        // Empty text, text that is not JSON and an empty topGrids array are all refused; one grid
        // with only a gridType is enough.
        assertFalse(data.checkResponseAvailable(""));
        assertFalse(data.checkResponseAvailable("not json"));
        assertFalse(data.checkResponseAvailable("{\"topGrids\":[]}"));
        assertTrue(data.checkResponseAvailable("{\"topGrids\":[{\"gridType\":1}]}"));
    }

    @Test
    public void savedServerGridIsReadBeforeTheAssetAndListenerHearsIt() throws Exception {
        // One-slot array because the anonymous listener can only capture an effectively final
        // variable, yet must count calls.
        final int[] notified = {0};
        data.setListener(new QuickLinksVersionableData.QuickLinkDataListener() {
            @Override
            public void onQuickLinkDataChanged() {
                notified[0]++;
            }
        });
        String response = "{\"tagId\":\"server\",\"topGrids\":[{\"gridType\":1,\"site\":{\"id\":9,\"name\":\"S\",\"link\":\"https://s.example/\"}}]}";

        assertTrue(data.update(context, response));

        // The listener fires exactly once for a single successful update.
        assertEquals(1, notified[0]);
        JSONObject grid = new JSONObject(read(data.getInputStream(context, null)));
        // The tagId "server" comes from the saved response, which shows it is read ahead of the
        // bundled asset.
        assertEquals("server", grid.getString("tagId"));
    }
}
