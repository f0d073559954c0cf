/*
 * Builds and posts a system notification for one push message, and can cancel one by id.
 * showNotification reads the message fields. For style 2 it first downloads the image and icon
 * into app files and blocks until each download ends. It then builds a custom big layout for any
 * positive style, allocates a notification id from preferences, creates click and ignore
 * PendingIntents, and posts. Download results live in instance fields that prepareImageInfo sets
 * and generateBigContentView reads, so an instance carries one message's state at a time.
 */
package com.alipay.pushsdk.ui;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallbackAdapter;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.IntentUtils;
import com.alipay.pushsdk.util.PushPreferences;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.rome.O;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NotificationHandler {
    private static final String TAG = "NotificationHandler";

    /**
     * Shared formatter for the HH:mm time shown in the big layout.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    // 默认展示原图的大小
    private static final int DEFAULT_IMAGE_SCALE = 225;
    // 默认展示原icon的大小
    private static final int DEFAULT_ICON_SCALE = 38;

    // 通知图片缓存目录
    private static final String MPS_IMAGE_DIR = "mps/image/";

    /**
     * Set by prepareImageInfo only for style 2. generateBigContentView reads them only when style
     * is 2, which is the same call that set them.
     */
    private boolean hasMsgImage;// 消息有图片信息
    private boolean hasMsgIcon;// 消息有icon信息
    private ImageInfo msgImageInfo;// 消息图片下载信息
    private ImageInfo msgIconInfo;// 消息icon下载信息

    public int showNotification(Context context, MPPushMsg msg) {
        String title = msg.getTitle();
        String content = msg.getContent();
        String iconUrl = msg.getIconUrl();
        String imgUrl = msg.getImageUrl();
        int style = msg.getPushStyle();

        // 获取app的icon, 用于普通通知和大图模式的icon, 大图模式下失败的时候会使用
        PackageManager pm = context.getPackageManager();
        // Stays 0 when the package lookup fails. In that case no small icon is set and the layout
        // shows no app icon.
        int iconSmall = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            iconSmall = appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // 下载大图模式的图片icon资源，等待下载结束
        if (style == 2) {
            // Blocks the calling thread until each started download reports success, failure or
            // cancellation.
            prepareImageInfo(context, imgUrl, iconUrl);
        }

        // 生成大图模式布局
        RemoteViews bigContentView = generateBigContentView(context, style, title, content, iconSmall);

        int notifyId = 0;
        // 复写notifyId，同个id会覆盖
        int cacheNotifyId = PushPreferences.getInstance(context).getInt("notifyId");
        // Ids start at 10000 and then rise by one from the last stored id; for example, a stored
        // 10005 gives 10006. A notification still showing with the same id is replaced.
        if (cacheNotifyId == 0) {
            notifyId = 10000;
        } else {
            notifyId = ++cacheNotifyId;
        }

        // 点击通知的intent
        Bundle activityOptions = null;
        // On API 34 and up, it reads the background-activity-start-allowed mode by reflection and
        // turns it into an options Bundle for both PendingIntents. If any reflective step throws,
        // activityOptions stays null and the intents are built without options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                LogUtil.d(TAG, "start setPendingIntentBackgroundActivityStartMode by reflect");
                Class<?> clazz = Class.forName("android.app.ActivityOptions");
                Field authority = clazz.getDeclaredField("MODE_BACKGROUND_ACTIVITY_START_ALLOWED");
                authority.setAccessible(true);
                Object obj = authority.get(null);
                int f = (int)obj;
                Method method = clazz.getMethod("setPendingIntentBackgroundActivityStartMode", int.class);
                ActivityOptions newActivityOptions = (ActivityOptions) method.invoke(null, f);
                Method getBundle = clazz.getMethod("toBundle");
                activityOptions = (Bundle) getBundle.invoke(newActivityOptions);
            } catch (Exception e) {
                LogUtil.w(TAG, "android.os.Build.VERSION.SDK_INT >= 34, but setPendingIntentBackgroundActivityStartMode reflect failed");
                e.printStackTrace();
            }
        }
        Intent clickIntent = IntentHelper.createUserClickIntent(context, msg);
        // One-shot, and marked immutable through IntentUtils.immutable. notifyId serves as the
        // request code, so each notification gets its own PendingIntents.
        int flags = IntentUtils.immutable(PendingIntent.FLAG_ONE_SHOT);
        // The PushAutoTrackHelper calls around each getActivity pass the same arguments to the
        // analytics SDK's push tracking, before and after the PendingIntent is created.
        PushAutoTrackHelper.hookIntentGetActivityBundle(context, notifyId, clickIntent, flags, activityOptions);
        PendingIntent click = PendingIntent.getActivity(context, notifyId, clickIntent, flags, activityOptions);
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(click, context, notifyId, clickIntent, flags, activityOptions);
        // 忽略通知的intent
        Intent ignoreIntent = IntentHelper.createUserIgnoreIntent(context, msg);
        int deleteIFlags = IntentUtils.immutable(PendingIntent.FLAG_ONE_SHOT);
        PushAutoTrackHelper.hookIntentGetActivityBundle(context, notifyId, ignoreIntent, deleteIFlags, activityOptions);
        PendingIntent delete = PendingIntent.getActivity(context, notifyId, ignoreIntent, deleteIFlags, activityOptions);
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(delete, context, notifyId, ignoreIntent, deleteIFlags, activityOptions);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // 生成通知
            Notification notify = generateNotification(context, title, content, iconSmall, bigContentView, click, delete);
            manager.notify(notifyId, notify);
            PushAutoTrackHelper.onNotify(manager, notifyId, notify);
            // The id is stored only after a post, so a missing NotificationManager does not
            // advance the counter.
            PushPreferences.getInstance(context).putInt("notifyId", notifyId);
        } else {
            // 0 tells the caller nothing was shown; MPNotificationManager then skips caching.
            notifyId = 0;
        }
        return notifyId;
    }

    public void cancelNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
            LogUtil.d(TAG, "cancel notifyId: " + notifyId);
        }
    }

    private Notification generateNotification(Context context, String title, String content, int iconSmall, RemoteViews bigContentView, PendingIntent click, PendingIntent delete) {
        Notification.Builder nBuilder = new Notification.Builder(context);
        // An empty title or text is left unset, and a small icon is set only when a real resource
        // id was found.
        if (!TextUtils.isEmpty(title)) {
            nBuilder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            nBuilder.setContentText(content);
        }
        if (iconSmall > 0) {
            nBuilder.setSmallIcon(iconSmall);
        }

        // 8.0以上必须设置notifyChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This method only references the "mpaas_default" channel id; it does not create the
            // channel.
            nBuilder.setChannelId("mpaas_default");
        }

        // Custom big views need API 24. Below that, or when the style produced no view, the
        // standard expanded layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bigContentView != null) {
            nBuilder.setCustomBigContentView(bigContentView);
        }

        // Auto-cancel removes the notification on tap; the delete intent fires when the user
        // dismisses it.
        nBuilder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(click)
                .setDeleteIntent(delete);

        return nBuilder.build();
    }

    // 填充并生成大图的通知View
    private  RemoteViews generateBigContentView(Context context, int style, String msgTitle, String msgContent, int iconSmall) {
        RemoteViews bigContentView = null;
        // Style 0 or below gives null, meaning the default layout. Any positive style gets title,
        // time, app icon and content, and style 2 also adds the downloaded image and icon.
        if (style > 0) {
            bigContentView = new RemoteViews(context.getPackageName(), O.layout.notification_custom_big_content_view);
            bigContentView.setTextViewText(O.id_2.tv_msg_title, msgTitle);
            bigContentView.setTextViewText(O.id_2.tv_msg_time, getTimeText());
            if (iconSmall > 0) {
                bigContentView.setImageViewResource(O.id_2.iv_app_icon, iconSmall);
            }
            boolean hasMsgContent = !TextUtils.isEmpty(msgContent);
            if (hasMsgContent) {
                bigContentView.setTextViewText(O.id_2.tv_msg_content, msgContent);
            }
            // The content row collapses when there is no text, instead of showing an empty line.
            bigContentView.setViewVisibility(O.id_2.tv_msg_content, hasMsgContent ? View.VISIBLE : View.GONE);
            if (style == 2) {
                // 方向图片是否下载到文件缓存中
                boolean hasMsgImage = this.hasMsgImage && msgImageInfo.downloaded;
                if (hasMsgImage) {
                    Bitmap bitmap = decodeImage2Bitmap(context, msgImageInfo.path, DEFAULT_IMAGE_SCALE);
                    if (bitmap != null) {
                        bigContentView.setImageViewBitmap(O.id_2.iv_msg_image, bitmap);
                    } else {
                        hasMsgImage = false;
                    }
                }
                // 根据是否有图片资源显示或隐藏图片区域
                bigContentView.setViewVisibility(O.id_2.iv_msg_image, hasMsgImage ? View.VISIBLE : View.GONE);

                // Same rule as for the image: the icon area shows only after a successful download
                // and decode.
                boolean hasMsgIcon = this.hasMsgIcon && msgIconInfo.downloaded;
                // msgIcon根据文件是否有值决定是否显示
                if (hasMsgIcon) {
                    Bitmap bitmap = decodeImage2Bitmap(context, msgIconInfo.path, DEFAULT_ICON_SCALE);
                    if (bitmap != null) {
                        bigContentView.setImageViewBitmap(O.id_2.iv_msg_icon, bitmap);
                    } else {
                        hasMsgIcon = false;
                    }
                }
                bigContentView.setViewVisibility(O.id_2.iv_msg_icon, hasMsgIcon ? View.VISIBLE : View.GONE);
            }
        }
        return bigContentView;
    }

    // 解析图片文件到bitmap
    private Bitmap decodeImage2Bitmap(Context context, String path, int expectDensity) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        // 判断本地文件是否有效
        if (TextUtils.isEmpty(path)) {
            // A missing path or file returns null, which makes the caller hide that view.
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            // 先仅解码图片边框，计算采样比例
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // The sample size is the file width divided by the target width in pixels, rounded
            // down. For example, a 900 px wide file with the 225 dp target at density 2.0 gives
            // 900 / 450 = 2. A file narrower than the target gives 0 and is decoded at full size.
            int scale = opts.outWidth / dip2px(context, expectDensity);
            if (scale > 0) {
                opts.inSampleSize = scale;
            }
            // The bounds pass above reads through the path. The full decode reads a fresh stream,
            // which the finally block closes.
            fis = new FileInputStream(file);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void prepareImageInfo(Context context, String imageUrl, String iconUrl) {
        List<ImageInfo> dlInfoList = new ArrayList<ImageInfo>();
        hasMsgImage = !TextUtils.isEmpty(imageUrl);
        if (hasMsgImage) {
            String imagePath = generateDownloadPath(context, imageUrl);
            msgImageInfo = new ImageInfo(imageUrl, imagePath);
            dlInfoList.add(msgImageInfo);
        }
        hasMsgIcon = !TextUtils.isEmpty(iconUrl);
        if (hasMsgIcon) {
            String iconPath = generateDownloadPath(context, iconUrl);
            msgIconInfo = new ImageInfo(iconUrl, iconPath);
            dlInfoList.add(msgIconInfo);
        }

        // The latch counts one per started download, so await returns once each callback has
        // counted down. With no URLs nothing starts and the method returns at once. An interrupt
        // ends the wait early with whatever has finished.
        if (dlInfoList.size() > 0) {
            final CountDownLatch count = new CountDownLatch(dlInfoList.size());
            for(final ImageInfo imageInfo: dlInfoList) {
                downloadImage(context, imageInfo, count);
            }
            try {
                count.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private String generateDownloadPath(Context context, String imageUrl) {
        // The name keeps the leading slash; a URL ending in "/a.png" maps to "mps/image//a.png"
        // under the files directory. Any existing file with that name is deleted before the new
        // download writes there, and URLs ending in the same name share one path.
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/"));
        File target = new File(context.getFilesDir(), MPS_IMAGE_DIR + fileName);
        if (target.exists()) {
            boolean deleted = target.delete();
            LogUtil.d(TAG, "file [" + target + "] already exists, delete = " + deleted);
        }
        return target.getAbsolutePath();
    }

    private void downloadImage(Context context, final ImageInfo info, final CountDownLatch count) {
        DownloadManager downloadManager = new DownloadManager(context);
        DownloadRequest dlRequest = new DownloadRequest(info.url);
        dlRequest.setPath(info.path);
        // Each outcome counts the latch down once. Only onPostExecute marks the file as
        // downloaded, which is the flag generateBigContentView checks.
        dlRequest.setTransportCallback(new TransportCallbackAdapter() {
            @Override
            public void onPostExecute(Request request, Response response) {
                info.downloaded = true;
                count.countDown();
            }

            @Override
            public void onFailed(Request request, int errorCode, String errorInfo) {
                count.countDown();
            }

            @Override
            public void onCancelled(Request request) {
                count.countDown();
            }
        });
        downloadManager.addDownload(dlRequest);
    }

    private String getTimeText() {
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    // 转换像素单位
    private int dip2px(Context context, int dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 38 dp at density 2.75 is 104.5, plus 0.5 gives 105.
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * Per-download record; downloaded is written in the download callback and read after the latch
     * wait.
     */
    private static class ImageInfo {
        String url;// 下载地址
        String path;// 本地路径
        boolean downloaded;// 下载是否完成

        public ImageInfo(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }
}
