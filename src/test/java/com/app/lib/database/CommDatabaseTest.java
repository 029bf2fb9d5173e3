/*
 * Stores an OVpnProfile through CommDatabase's DAO and checks that values come back plain while
 * the table itself holds other text. setUp initializes AppContextHolder before each test. The raw
 * read uses the open helper of the database instance the DAO works on.
 */
package com.app.lib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import app.AppContextHolder;
import com.app.lib.common.type.EncInteger;
import com.app.lib.common.type.EncString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommDatabaseTest {
    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads CommDatabase's lazy delegate field by reflection. The raw query then runs on the same
     * open helper the DAO uses instead of a second database.
     */
    private static androidx.sqlite.db.SupportSQLiteOpenHelper openHelperOfTheApp() throws Exception {
        java.lang.reflect.Field f = CommDatabase.class.getDeclaredField("instance$delegate");
        f.setAccessible(true);
        return ((CommDatabase) ((kotlin.Lazy<?>) f.get(null)).getValue()).getOpenHelper();
    }

    @Test
    public void profileIsStoredEncryptedAndReadBackThroughTheDao() throws Exception {
        OVpnProfile.ProfileDao dao = CommDatabase.Companion.getProfileDao();
        // The port is an EncInteger built from the string "1194". insert returns the id used to
        // find the row again.
        OVpnProfile profile = new OVpnProfile(0, new EncString("US free"), new EncString("127.0.0.1"),
                new EncInteger("1194"), new EncString("client\nremote 127.0.0.1 1194"), new EncString("user1"),
                new EncString("secret-pass"), new EncString("ovpn"), "");
        long id = dao.insert(profile);
        assertTrue(dao.hasProfiles());

        OVpnProfile read = dao.findById(id);
        assertNotNull(read);
        assertEquals("127.0.0.1", read.getHost().getValue());
        assertEquals("1194", read.getRemotePort().getValue());
        assertEquals("secret-pass", read.getPassword().getValue());
        // With every field filled in, the profile reports itself complete.
        assertTrue(read.isComplete());

        read.setPassword(new EncString("other-pass"));
        // update returns the count of rows changed, 1 for this single profile.
        assertEquals(1, dao.update(read));
        assertEquals("other-pass", dao.findById(id).getPassword().getValue());

        // the columns hold cipher text, never the plain values (read through the app's one database instance)
        try (Cursor c = openHelperOfTheApp().getReadableDatabase().query(
                "SELECT host, password FROM OVpnProfile WHERE id = ?", new Object[]{id})) {
            assertTrue(c.moveToFirst());
            // Comparing against the updated password shows the update was stored encrypted too.
            assertNotEquals("127.0.0.1", c.getString(0));
            assertNotEquals("other-pass", c.getString(1));
        }
    }
}
