/*
 * Downloads an APK through the system DownloadManager and opens the package installer once the
 * download reports 100 percent. A client binds, gets the instance through DownloadBinder and calls
 * startDownload. startDownload deletes the previous file, enqueues the request and stores the
 * download id and path in mApkPaths. The DownloadFinishReceiver registered in onCreate handles the
 * completion broadcast: it checks getProgress, looks up the path by id and starts the installer.
 * Any other progress shows a failure toast.
 */
package com.elvinix.home.downloadapk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.LongSparseArray;

import androidx.core.content.FileProvider;

import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

public class DownloadServiceOld extends Service {

    private DownloadManager mDownloadManager;
    private DownloadFinishReceiver mReceiver;

    /**
     * Keys are ids returned by enqueue and values are absolute file paths. startDownload writes
     * them and the receiver reads them, so ids enqueued elsewhere resolve to null.
     */
    private LongSparseArray<String> mApkPaths;

    private DownloadBinder mBinder = new DownloadBinder();

    /**
     * Lets a client bound from the same process get this service object and call startDownload and
     * getProgress directly.
     */
    public class DownloadBinder extends Binder {
        public DownloadServiceOld getDownloadService() {
            return DownloadServiceOld.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 获取下载服务
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // 记录下载的 APK 路径
        mApkPaths = new LongSparseArray<>();

        mReceiver = new DownloadFinishReceiver();

        // The receiver is registered for the whole lifetime of the service, and onDestroy must
        // unregister this same instance.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // service.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private class DownloadFinishReceiver extends BroadcastReceiver {

        /**
         * Assigned at the start of onReceive because installAPK needs it to build the FileProvider
         * Uri.
         */
        private Context mContext;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reports the broadcast to the analytics helper before handling the download.
            PushAutoTrackHelper.onBroadcastReceiver(
                    this, context, intent);
            mContext = context;

            // 下载ID
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // 下载进度
            int progress = getProgress(downloadId);

            // 下载失败
            if (progress != 100) {

                // Any result other than exactly 100 ends here, e.g. 300 of 1200 bytes gives 25.
                // That includes 0, which getProgress returns when the extra is missing (id -1) or
                // no row matches.
                ToastUtils.show("下载失败");
                return;
            }

            // Null when this service instance never enqueued the id.
            String apkPath = mApkPaths.get(downloadId);

            // 路径有效
            if (!StringUtils.isEmpty(apkPath)) {

                // 判断版本是否在8.0及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PackageManager pm = getPackageManager();
                    boolean isAllowed = pm.canRequestPackageInstalls();
                    LogUtils.e("isAllowed->" + isAllowed);
                    if (isAllowed) {
                        // 安装应用
                        installAPK(context, apkPath);
                    } else {
                        // 交由系统安装器引导用户授权后继续安装
                        installAPK(context, apkPath);
                    }
                } else {
                    // 安装应用
                    installAPK(context, apkPath);
                }
            } else {
                LogUtils.e("apkPath is null");
            }

        }


        /**
         * Builds an ACTION_VIEW intent for the APK file and starts it from the receiver's context.
         * FLAG_ACTIVITY_NEW_TASK is required because that context is not an Activity.
         */
        private void installAPK(Context context, String apkPath) {
            if (context == null || StringUtils.isEmpty(apkPath)) return;
            File apkFile = new File(apkPath);
            // 系统安装意图
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags overwrites all flags, so it must stay ahead of the addFlags call that
                // grants read access.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,也可以人为配置, 参数3 共享的文件
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.elvinix.fileprovider", apkFile);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Older versions accept a direct file Uri, so no grant flag is needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            // 跳转到应用安装器
            context.startActivity(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Deletes the earlier file, enqueues the request and returns the DownloadManager id, which is
     * also the key stored in mApkPaths.
     */
    public long startDownload(String url, boolean isForcedUpgrade) {

        // 删除上一次已经下载好的App
        deleteApk("evi.apk");
        // Android 默认的下载器
        // 创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置通知栏标题
        request.setTitle("易维讯");

        // A forced upgrade downloads silently; otherwise the notification stays visible during the
        // download and after it completes.
        request.setNotificationVisibility(isForcedUpgrade ? DownloadManager.Request.VISIBILITY_HIDDEN
                : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The fixed file name matches the one deleteApk removed, so every download lands at the
        // same path.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "evi.apk");
        // 设置下载的时候保存到本地的路径
        request.setDestinationUri(Uri.fromFile(apkFile));
        // 加入下载队列
        long downloadId = mDownloadManager.enqueue(request);
        // 存放下载的APK路径
        mApkPaths.put(downloadId, apkFile.getAbsolutePath());
        return downloadId;
    }

    /**
     * Removes the named file from the app-specific downloads directory if it exists, and returns
     * the File either way.
     */
    private File deleteApk(String name) {
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        return apkFile;
    }

    /**
     * Computes a whole percent from downloaded and total bytes, e.g. 1024 of 1024 gives 100.
     * Returns 0 when the query finds no row for the id.
     */
    public int getProgress(long downloadId) {
        // 查询条件
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            // moveToFirst fails when no download has this id, which leads to the final return 0.
            if (cursor != null && cursor.moveToFirst()) {
                // 当前下载的大小
                int loadSize = cursor.getInt(cursor.getColumnIndex(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 文件总大小
                int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 计算下载进度
                return (int) (loadSize * 1f / totalSize * 100);
            }
        } finally {
            // Also runs after the return inside try, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
