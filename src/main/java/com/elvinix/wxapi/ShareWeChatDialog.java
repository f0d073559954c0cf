/*
 * Shows a bottom-sheet share dialog with two targets, WeChat chat and Moments, and connects them
 * to WeChatShare. The constructor shows the sheet at once, registers the app and loads the shutter
 * sound. After that a caller does one of three things. It can call shareWeb, which sends
 * immediately. It can call shareBitmap or shareBitmapNoSound, which save the image and then bind
 * the two buttons to it. Or it can call shareLocationshareWeb, which binds the buttons to a web
 * share. Each button sends with scene 0 or 1 and then calls dismiss. Dismiss closes the sheet,
 * releases the sound and unregisters the app, so one instance serves one share.
 */
package com.elvinix.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.config.EnvironmentFilesPath;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <pre>
 *     desc   : 微信分享Dialog管理类（分享相机拍摄图片、分享图文）
 * </pre>
 */

public class ShareWeChatDialog {
    private Context mContext;
    private BottomSheetDialog shareDialog;
    private LinearLayout ll_share_wechat;
    private LinearLayout ll_share_moments;
    private WeChatShare mWeChatShare;
    private MediaActionSound mCameraSound;

    /**
     * Order matters here. The sheet appears before WeChat registration. The shutter sound is
     * loaded ahead of time so that shareBitmap can play it without a first-time load delay.
     */
    public ShareWeChatDialog(Context mContext) {
        this.mContext = mContext;
        initShareDialog(mContext);
        initWxShare(mContext);
        mCameraSound = new MediaActionSound();
        mCameraSound.load(MediaActionSound.SHUTTER_CLICK);
    }

    private void initWxShare(Context mContext) {
        mWeChatShare = new WeChatShare(mContext);
        mWeChatShare.register();
    }

    private void initShareDialog(Context mContext) {
        shareDialog = new BottomSheetDialog(mContext);
        // The parent is null because the BottomSheetDialog supplies the container through
        // setContentView, which is why the lint warning is suppressed.
        @SuppressLint("InflateParams") View root = LayoutInflater.from(mContext).inflate(R.layout.widget_bottom_share_dialog, null);
        ll_share_wechat = root.findViewById(R.id.ll_share_wechat);
        ll_share_moments = root.findViewById(R.id.ll_share_moments);
        shareDialog.setContentView(root);
        // The sheet is visible before either button has a listener, so taps do nothing until
        // shareFile or shareLocationshareWeb binds them.
        shareDialog.show();
    }


    /**
     * 分享图文至微信
     *
     * @param weburl      跳转路径
     * @param imgurl      分享图片路径
     * @param title       标题
     * @param description 简介
     * @param sendtype    0 好友 1 朋友圈
     */
    public void shareWeb(String weburl, String imgurl, String title, String description, int sendtype) {
        // Sends at once without waiting for a button tap and leaves the sheet open. Scene 0 goes
        // to a chat session and any other value goes to Moments.
        mWeChatShare.shareWeb(weburl, imgurl, title, description, sendtype);
    }

    /**
     * 关闭分享窗口
     */
    public void dismiss() {
        // The isShowing check skips an already closed sheet. After dismiss the sound is released
        // and the app is unregistered, so another share needs a new instance.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (mCameraSound != null)
            mCameraSound.release();
        mWeChatShare.unregister();
    }

    /**
     * 保存图片并播放快门声，之后等待选择分享方式
     */
    public void shareBitmap(Bitmap bitmap) {
        // An IOException from saving is printed and swallowed, so the shutter sound plays only
        // when saveToFile returns without throwing.
        try {
            saveToFile(bitmap);
            mCameraSound.play(MediaActionSound.SHUTTER_CLICK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片（无快门声），之后等待选择分享方式
     */
    public void shareBitmapNoSound(Bitmap bitmap) {
        try {
            saveToFile(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将bitmap保存到本地
     */
    private void saveToFile(Bitmap bitmap) throws IOException {
        String dirPath = EnvironmentFilesPath.DIRECTORY_PICTURES;//保存到Pictures文件夹
        File mediaStorageDir = new File(dirPath);
        if (!mediaStorageDir.exists()) {
            // mkdir creates only the last path element, so the parent of DIRECTORY_PICTURES must
            // already exist.
            mediaStorageDir.mkdir();
        }
        //保存文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // The name is the millisecond timestamp, for example 1234567890123.jpg. Two saves in the
        // same millisecond produce the same name, and the later file replaces the earlier one.
        File fileForShare = new File(mediaStorageDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(fileForShare);
            // Writes JPEG at quality 100. Write errors are printed, not rethrown, so the gallery
            // insert and the button binding still run on a missing or partial file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // insertImage adds a copy of the saved file to the system gallery, titled with the file
        // name. A FileNotFoundException here is only printed.
        try {
            //将图片插入相册
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    fileForShare.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        mContext.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(fileForShare.getPath()))));
        // The buttons are bound only after the file is written, so a tap shares this exact path.
        shareFile(fileForShare);
    }

    /**
     * 分享保存到本地的图片至微信（分享 照片）
     */
    private void shareFile(final File fileForShare) {
        // Each call replaces the earlier listeners, so the buttons share whatever was bound most
        // recently.
        ll_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dynatrace enter/exit calls wrap the click. The finally block makes sure the exit
                // call and the Sensors Data tracking run even if sharing throws.
                Callback.onClick_enter(v);
                try {
                    // Scene 0 targets a chat session. Dismiss follows the send, closing the sheet
                    // and unregistering the app.
                    mWeChatShare.shareImage(fileForShare, 0);
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        ll_share_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Scene 1 posts to Moments. The rest of the flow matches the chat button.
                    mWeChatShare.shareImage(fileForShare, 1);
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * 分享图文至微信（分享 位置共享）
     *
     * @param weburl      跳转路径地址
     * @param imgurl      分享图片地址
     * @param title       分享文案标题
     * @param description 分享文案简介
     */
    public void shareLocationshareWeb(String weburl, String imgurl, String title, String description) {
        // Unlike shareWeb, this waits for a tap. The listeners capture the four arguments, which
        // are effectively final.
        ll_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mWeChatShare.shareWeb(weburl, imgurl, title, description, 0);
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        ll_share_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mWeChatShare.shareWeb(weburl, imgurl, title, description, 1);
                    dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }
}
