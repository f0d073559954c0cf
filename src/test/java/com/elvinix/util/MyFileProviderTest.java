package com.elvinix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.me.personalinfo.PersonDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The app's file provider, as the profile screen hands the camera a content URI to take the new avatar into. */
@RunWith(RobolectricTestRunner.class)
public class MyFileProviderTest {

    @Test
    public void theCameraWritesTheAvatarPhotoThroughTheProvidersUri() throws Exception {
        // FileProvider keeps the roots it first read for good; each test here has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppTest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        PersonDataActivity screen = AppTest.launch(PersonDataActivity.class);
        AppTest.click(screen, R.id.layout_choose_head);
        AppTest.clickInDialog("拍摄");

        Intent capture = AppTest.started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.toString().startsWith("content://com.elvinix.fileprovider/external/IMG_"));
        // The camera app writes the photo through the provider.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write("JPEG".getBytes(StandardCharsets.UTF_8));
        }
        File photo = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        assertEquals("JPEG", new String(Files.readAllBytes(photo.toPath()), StandardCharsets.UTF_8));
    }
}
