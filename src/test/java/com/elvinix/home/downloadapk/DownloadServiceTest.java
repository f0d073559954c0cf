package com.elvinix.home.downloadapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.StartScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/** The update download that the settings screen starts and binds, and its receiver that installs the finished APK. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.baidu.mobstat", "com.tencent.mm.opensdk"})
public class DownloadServiceTest {

    private static DownloadService bound() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        return ((DownloadService.DownloadBinder) service.onBind(intent)).getDownloadService();
    }

    private static ShadowDownloadManager.ShadowRequest request(long id) {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        return Shadows.shadowOf(Shadows.shadowOf(manager).getRequest(id));
    }

    private static void finished(long id, long bytes, long total) {
        request(id).setBytesSoFar(bytes);
        request(id).setTotalSize(total);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppTest.settle();
    }

    @Test
    public void aFinishedDownloadIsHandedOverAndInstalled() {
        DownloadService service = bound();
        assertEquals(-1, service.startDownload("", false));
        String[] completed = new String[1];
        service.setDownloadApkCompletedListener(path -> completed[0] = path);
        long id = service.startDownload("http://127.0.0.1/evi.apk", false);
        assertEquals("http://127.0.0.1/evi.apk", request(id).getUri().toString());
        assertEquals("易维讯", request(id).getTitle().toString());
        assertTrue(request(id).getDestination().getPath().endsWith("evi.apk"));

        finished(id, 2048, 2048);
        assertTrue(completed[0].endsWith("evi.apk"));
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.elvinix.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aBrokenDownloadIsToldAndNothingIsInstalled() {
        DownloadService service = bound();
        long id = service.startDownload("http://127.0.0.1/evi.apk", true);
        finished(id, 1024, 2048);
        assertEquals("下载失败", StartScreens.toast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
