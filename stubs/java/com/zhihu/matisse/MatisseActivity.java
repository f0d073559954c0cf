// Stand-in for Matisse's picker screen (com.zhihu.matisse, not served): shows the device's MediaStore images
// of the chosen MimeTypes in a grid (with a 拍照 cell when capture is on), lets the user tick up to
// maxSelectable of them that the filters given take, and answers RESULT_OK with their content Uris and file paths
// (read by Matisse.obtainPathResult).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import standin.picker.PickerScreen;

public class MatisseActivity extends Activity {

    private static final int REQUEST_CODE_CAPTURE = 24;

    private SelectionCreator mSpec;
    private final ArrayList<Uri> mUris = new ArrayList<>();
    private final ArrayList<String> mPaths = new ArrayList<>();
    private final ArrayList<Long> mSizes = new ArrayList<>();
    private final ArrayList<String> mMimeTypes = new ArrayList<>();
    private final ArrayList<Integer> mWidths = new ArrayList<>();
    private final ArrayList<Integer> mHeights = new ArrayList<>();
    private final ArrayList<Integer> mSelected = new ArrayList<>();
    private GridAdapter mAdapter;
    private Button mBtnApply;
    private CheckBox mCbOriginal;
    private int mCellSize;
    private File mCaptureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpec = SelectionCreator.sCurrent;
        mCellSize = mSpec.gridExpectedSize > 0 ? mSpec.gridExpectedSize
                : getResources().getDisplayMetrics().widthPixels / 3;

        if (mSpec.originalEnable) {
            mCbOriginal = new CheckBox(this);
            mCbOriginal.setText("原图");
            mCbOriginal.setOnCheckedChangeListener((buttonView, isChecked) -> onOriginalChecked(isChecked));
        }

        GridView gridView = new GridView(this);
        gridView.setColumnWidth(mCellSize);
        gridView.setNumColumns(GridView.AUTO_FIT);
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        mBtnApply = PickerScreen.show(this, "图片", gridView, this::returnSelected, mCbOriginal == null ? new View[0] : new View[]{mCbOriginal});

        loadImages();
        updateApplyButton();
    }

    /** 读取媒体库中所选类型的图片，新的在前 */
    private void loadImages() {
        // All matching images go into one grid, and showSingleMediaType has no effect. Matisse's
        // own picker also offers an album list for switching between folders.
        String[] mimeTypes = new String[mSpec.mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mSpec.mimeTypes) {
            mimeTypes[i++] = mimeType.toString();
        }
        String[] marks = new String[mimeTypes.length];
        Arrays.fill(marks, "?");
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN (" + TextUtils.join(",", marks) + ")";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT},
                selection, mimeTypes, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                mPaths.add(cursor.getString(1));
                mSizes.add(cursor.getLong(2));
                mMimeTypes.add(cursor.getString(3));
                mWidths.add(cursor.getInt(4));
                mHeights.add(cursor.getInt(5));
            }
        } finally {
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A tap on any image cell toggles its tick straight away in this stub. Matisse's own picker
     * instead opens a preview screen when the thumbnail is tapped, and toggles only through the
     * cell's check mark.
     */
    private void onCellClick(int position) {
        if (mSpec.capture) {
            if (position == 0) {
                capture();
                return;
            }
            position--;
        }
        Integer index = position;
        if (mSelected.contains(index)) {
            mSelected.remove(index);
        } else if (mSelected.size() >= mSpec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + mSpec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // 有过滤器不收的图片，说明原因，不选
            for (Filter filter : mSpec.filters) {
                String cause = filter.filter(mMimeTypes.get(index), mWidths.get(index), mHeights.get(index), mSizes.get(index));
                if (cause != null) {
                    Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mSelected.add(index);
        }
        if (mCbOriginal != null && mCbOriginal.isChecked() && countOverOriginalSize() > 0) {
            mCbOriginal.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        updateApplyButton();
        if (mSpec.onSelectedListener != null) {
            mSpec.onSelectedListener.onSelected(selectedUris(), selectedPaths());
        }
    }

    /** 选中的图片有超过 maxOriginalSize 的，不能选原图 */
    private void onOriginalChecked(boolean isChecked) {
        if (isChecked) {
            int count = countOverOriginalSize();
            if (count > 0) {
                Toast.makeText(this, "有" + count + "张图片超过" + mSpec.maxOriginalSize + "M，无法选择原图",
                        Toast.LENGTH_SHORT).show();
                mCbOriginal.setChecked(false);
                return;
            }
        }
        if (mSpec.onCheckedListener != null) {
            mSpec.onCheckedListener.onCheck(isChecked);
        }
    }

    private int countOverOriginalSize() {
        int count = 0;
        for (Integer index : mSelected) {
            if (mSizes.get(index) > mSpec.maxOriginalSize * 1024L * 1024L) {
                count++;
            }
        }
        return count;
    }

    private ArrayList<Uri> selectedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Integer index : mSelected) {
            uris.add(mUris.get(index));
        }
        return uris;
    }

    private ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Integer index : mSelected) {
            paths.add(mPaths.get(index));
        }
        return paths;
    }

    private void updateApplyButton() {
        mBtnApply.setText("使用(" + mSelected.size() + ")");
        mBtnApply.setEnabled(!mSelected.isEmpty());
    }

    /**
     * The result carries only the Uris and paths. Matisse also puts in whether 原图 is ticked, which
     * Matisse.obtainOriginalState reads; this stub leaves that out.
     */
    private void returnSelected() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selectedUris());
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, selectedPaths());
        setResult(RESULT_OK, data);
        finish();
    }

    /** 拍照：照片写入公共或应用自己的图片目录，经 CaptureStrategy 的 FileProvider 交给相机 */
    private void capture() {
        // If capture is on and no CaptureStrategy was set, this stub fails only here, with a
        // NullPointerException when the camera cell is tapped. Matisse's picker throws a
        // RuntimeException asking for a CaptureStrategy as soon as it opens.
        File dir = mSpec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        mCaptureFile = new File(dir, "JPEG_" + time + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照成功：新照片就是本次的选择结果
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mCaptureFile.getAbsolutePath());
            Intent result = new Intent();
            result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUris.size() + (mSpec.capture ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mSpec.capture && position == 0) {
                return PickerScreen.cameraCell(MatisseActivity.this, mCellSize);
            }
            int index = mSpec.capture ? position - 1 : position;
            ImageView imageView = new ImageView(MatisseActivity.this);
            mSpec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (mCellSize * mSpec.thumbnailScale), imageView, mUris.get(index));
            int order = mSelected.indexOf(index);
            // countable: 显示选中的序号
            String mark = order < 0 ? null : mSpec.countable ? String.valueOf(order + 1) : "✓";
            return PickerScreen.imageCell(MatisseActivity.this, mCellSize, imageView, mark, Color.rgb(0x1E, 0x8A, 0xE8));
        }
    }
}
