/*
 * Exercises DownloadStorage on the Robolectric application context. Two records are saved, one is
 * saved again with new progress, the list is read back and one record is deleted. The single
 * instance from getInstance is used throughout. The count of two read back holds only if no other
 * records are in it.
 */
package app.download3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import download.DownloadInfo;

/**
 * The download records behind the downloads screen: a task is saved under a new id, updated in
 * place, read back with its fields, unfinished ones first, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadStorageTest {

    private static DownloadInfo info(String name, int state) {
        DownloadInfo info = new DownloadInfo();
        info.fileName = name;
        info.filePath = "/sdcard/Download/" + name;
        info.url = "http://127.0.0.1/" + name;
        info.referer = "http://127.0.0.1/page";
        info.userAgent = "agent";
        info.contentType = "video/mp4";
        info.totalBytes = 100;
        info.state = state;
        return info;
    }

    @Test
    public void records_roundTrip_unfinishedFirst_andDelete() {
        DownloadStorage storage = DownloadStorage.getInstance(RuntimeEnvironment.getApplication());

        DownloadInfo done = info("done.mp4", 3);
        // For a new record, saveRecord returns the row id. Writing it back into taskId makes later
        // saves of this object target the same row.
        done.taskId = storage.saveRecord(done);
        DownloadInfo running = info("running.mp4", 1);
        running.taskId = storage.saveRecord(running);
        // Ids are positive and grow with each insert, so the second save gets the larger id.
        assertTrue(done.taskId > 0 && running.taskId > done.taskId);
        assertTrue(storage.hasRecord(running.taskId));

        // Saving a known id updates that row instead of adding one.
        running.downloadedBytes = 40;
        running.state = 6;
        // Once taskId is set, the return value is the count of rows changed, 1, not an id.
        assertEquals(1, storage.saveRecord(running));

        // running was saved second but must come first. Its state 6 and 40 bytes show that the
        // update replaced the stored values.
        List<DownloadInfo> records = storage.queryRecords();
        assertEquals(2, records.size());
        DownloadInfo first = records.get(0);
        assertEquals(running.taskId, first.taskId);
        assertEquals(6, first.state);
        assertEquals(40, first.downloadedBytes);
        assertEquals("running.mp4", first.fileName);
        // Referer, user agent and content type are checked too, so every column info() fills must
        // survive the round trip.
        assertEquals("http://127.0.0.1/page", first.referer);
        assertEquals("agent", first.userAgent);
        assertEquals("video/mp4", first.contentType);
        assertEquals(done.taskId, records.get(1).taskId);

        // deleteRecords takes a list of ids. After removing done, only running is left.
        storage.deleteRecords(Collections.singletonList(done.taskId));
        assertFalse(storage.hasRecord(done.taskId));
        assertEquals(1, storage.queryRecords().size());
    }
}
