// Stand-in for the media picker's PickerActivity (com.dmcbig.mediapicker, not served): lists the device's
// MediaStore videos ("select_mode" 102) or images, lets the user tick up to "max_select_count" files of at
// most "max_select_size" bytes, and answers result code 19901026 with the chosen Media in "select_result".
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Locale;

import standin.picker.PickerScreen;

/**
 * Reads the mode, size limit (no limit when absent) and count limit (1 when absent) from the
 * intent, then loads the matching MediaStore files newest first into mMedias, so list positions
 * map straight to Media indexes. A tick that breaks the size or count limit is undone at once with
 * a toast. The done button shows the checked count and stays disabled at zero. On done, the
 * checked positions are collected in list order and sent back.
 */
public class PickerActivity extends Activity {

    private static final int SELECT_MODE_VIDEO = 102;
    private static final int RESULT_CODE = 19901026;

    private final ArrayList<Media> mMedias = new ArrayList<>();
    private ListView mListView;
    private Button mBtnDone;
    private long mMaxSize;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra("select_mode", 0) == SELECT_MODE_VIDEO;
        mMaxSize = getIntent().getLongExtra("max_select_size", Long.MAX_VALUE);
        mMaxCount = getIntent().getIntExtra("max_select_count", 1);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mBtnDone = PickerScreen.show(this, video ? "视频" : "图片", mListView, this::returnSelected);

        loadMedia(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ArrayList<String> labels = new ArrayList<>();
        for (Media media : mMedias) {
            labels.add(media.name + "  " + String.format(Locale.CHINA, "%.1fM", media.size / 1024f / 1024f));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        mListView.setOnItemClickListener((parent, view, position, id) -> onMediaClick(position));
        updateDoneButton();
    }

    /** 读取媒体库中的文件，新的在前 */
    private void loadMedia(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mMedias.add(new Media(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
    }

    private void onMediaClick(int position) {
        if (mListView.isItemChecked(position)) {
            if (mMedias.get(position).size > mMaxSize) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "文件超过了最大限制", Toast.LENGTH_SHORT).show();
            } else if (mListView.getCheckedItemCount() > mMaxCount) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + mMaxCount + "个", Toast.LENGTH_SHORT).show();
            }
        }
        updateDoneButton();
    }

    private void updateDoneButton() {
        int count = mListView.getCheckedItemCount();
        mBtnDone.setText("完成(" + count + "/" + mMaxCount + ")");
        mBtnDone.setEnabled(count > 0);
    }

    private void returnSelected() {
        ArrayList<Media> selected = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mMedias.size(); i++) {
            if (checked.get(i)) {
                selected.add(mMedias.get(i));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", selected);
        setResult(RESULT_CODE, data);
        finish();
    }
}
