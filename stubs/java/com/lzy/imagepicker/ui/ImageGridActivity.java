// Stand-in for the image picker's ImageGridActivity (com.lzy.imagepicker, not served): shows the images of
// the device's MediaStore in a grid (with a 拍照 cell when ImagePicker shows the camera), lets the user tick
// up to ImagePicker's select limit, and answers ImagePicker.RESULT_CODE_ITEMS with the chosen ImageItems in
// ImagePicker.EXTRA_RESULT_ITEMS. With EXTRAS_TAKE_PICKERS it opens the camera at once.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import standin.picker.PickerScreen;

public class ImageGridActivity extends Activity {

    /** 是否直接打开相机 */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_CODE_TAKE = 1001;

    private ImagePicker imagePicker;
    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private GridAdapter mAdapter;
    private Button mBtnOk;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        imagePicker.clearSelectedImages();
        mCellSize = getResources().getDisplayMetrics().widthPixels / 3;

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        mBtnOk = PickerScreen.show(this, "图片", gridView, this::returnSelected);

        loadImages();
        updateOkButton();

        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            imagePicker.takePicture(this, REQUEST_CODE_TAKE);
        }
    }

    /** 读取媒体库中的图片，新的在前 */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                mImages.add(item);
            }
        } finally {
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onCellClick(int position) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                imagePicker.takePicture(this, REQUEST_CODE_TAKE);
                return;
            }
            position--;
        }
        ImageItem item = mImages.get(position);
        ArrayList<ImageItem> selected = imagePicker.getSelectedImages();
        if (!imagePicker.isMultiMode()) {
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(position, item, true);
            returnSelected();
            return;
        }
        if (selected.contains(item)) {
            imagePicker.addSelectedImageItem(position, item, false);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            imagePicker.addSelectedImageItem(position, item, true);
        }
        mAdapter.notifyDataSetChanged();
        updateOkButton();
    }

    private void updateOkButton() {
        int count = imagePicker.getSelectedImages().size();
        mBtnOk.setText("完成(" + count + "/" + imagePicker.getSelectLimit() + ")");
        mBtnOk.setEnabled(count > 0);
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照成功：新照片就是本次的选择结果
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK) {
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem item = new ImageItem();
            item.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, item, true);
            returnSelected();
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size() + (imagePicker.isShowCamera() ? 1 : 0);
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
            if (imagePicker.isShowCamera() && position == 0) {
                return PickerScreen.cameraCell(ImageGridActivity.this, mCellSize);
            }
            ImageItem item = mImages.get(imagePicker.isShowCamera() ? position - 1 : position);
            ImageView imageView = new ImageView(ImageGridActivity.this);
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, imageView, mCellSize, mCellSize);
            return PickerScreen.imageCell(ImageGridActivity.this, mCellSize, imageView,
                    imagePicker.getSelectedImages().contains(item) ? "✓" : null, Color.rgb(0x1A, 0x8C, 0xFF));
        }
    }
}
