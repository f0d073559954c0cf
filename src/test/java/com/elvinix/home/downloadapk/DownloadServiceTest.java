/*
 * Checks DownloadService against Robolectric's shadow DownloadManager, with the service created,
 * started and bound as a client would. The first test reads back the request that startDownload
 * queued, looking it up by the returned id: an empty url gives -1, and the forced flag hides the
 * download notification. The second test sends a completion broadcast for a download the shadow
 * has not progressed. That broadcast must not call the listener, show a toast or start an
 * activity.
 */
package com.elvinix.home.downloadapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.elvinix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;

/** The update download that the settings screen starts and binds, and the receiver it registers for finished downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static DownloadService bound() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        // The service is created and started before onBind, the same order as a started-then-bound
        // service.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        // The service under test is the one the binder hands back, as a bound client would reach
        // it.
        return ((DownloadService.DownloadBinder) service.onBind(intent)).getDownloadService();
    }

    private static ShadowDownloadManager.ShadowRequest request(long id) {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id from startDownload is the key to the request the shadow recorded.
        return Shadows.shadowOf(Shadows.shadowOf(manager).getRequest(id));
    }

    @Test
    public void theUpdateIsQueuedWithTheDownloadManagerIntoEviApk() {
        DownloadService service = bound();
        assertEquals(-1, service.startDownload("", false));
        long id = service.startDownload("http://127.0.0.1/evi.apk", false);
        assertEquals("http://127.0.0.1/evi.apk", request(id).getUri().toString());
        assertEquals("易维讯", request(id).getTitle().toString());
        // Only the destination file name is checked, not the directory it resolves to.
        assertTrue(request(id).getDestination().getPath().endsWith("evi.apk"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE, request(id).getNotificationVisibility());
        long forced = service.startDownload("http://127.0.0.1/evi.apk", true);
        // A forced download is queued with its notification hidden; a normal one shows it.
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request(forced).getNotificationVisibility());
    }

    @Test
    public void theReceiverLeavesADownloadThatHasNotProgressedAlone() {
        DownloadService service = bound();
        // A one-element array lets the lambda record whatever path it is given.
        String[] completed = new String[1];
        service.setDownloadApkCompletedListener(path -> completed[0] = path);
        long id = service.startDownload("http://127.0.0.1/evi.apk", false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Lets the broadcast reach the receiver before anything is checked.
        AppTest.settle();
        assertNull(completed[0]);
        assertNull(AppTest.toast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
