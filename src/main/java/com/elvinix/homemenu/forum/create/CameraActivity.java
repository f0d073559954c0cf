package com.elvinix.homemenu.forum.create;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records a video for a new post with the phone's camera app. It answers the screen that started
 * it with result code 102 and the extras "videoPath" (the video) and "path" (its first frame as a
 * JPEG), or with 103 when no camera can be opened. Going back from the camera gives no result.
 */
public class CameraActivity extends BaseActivity {

    private static final int REQUEST_CODE_RECORD = 1;
    private static final int RESULT_CODE_VIDEO = 102;
    private static final int RESULT_CODE_NO_CAMERA = 103;

    private File videoFile;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        File dir = new File(EnvironmentFilesPath.DIRECTORY_PICTURES);
        dir.mkdirs();
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_RECORD);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CODE_NO_CAMERA);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORD && resultCode == RESULT_OK && videoFile.length() > 0) {
            String framePath = saveFirstFrame(videoFile);
            Intent result = new Intent();
            result.putExtra("path", framePath);
            result.putExtra("videoPath", videoFile.getAbsolutePath());
            setResult(RESULT_CODE_VIDEO, result);
        }
        finish();
    }

    /**
     * Writes the first frame of the video next to it as a JPEG and returns its path, or null when
     * the frame can't be read or written.
     */
    private String saveFirstFrame(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            File image = new File(video.getParentFile(), video.getName().replace(".mp4", ".jpg"));
            FileOutputStream out = new FileOutputStream(image);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return image.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
