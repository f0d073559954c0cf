/*
 * Downloads a remote image into the pictures directory, names the file after the last path segment
 * of filePath, and records the local path in Hawk under "ad_image_local_url". If that file already
 * exists, no request is made. It also writes a Bitmap to a JPEG file and opens an HTTP image
 * stream. Every connection is passed to Callback.openConnection before use, and streams and
 * response codes are read through Callback rather than from the connection directly.
 */
package com.elvinix.util;

import android.graphics.Bitmap;

import com.dynatrace.android.callback.Callback;
import com.elvinix.config.EnvironmentFilesPath;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileUtil {
    /**
     * Takes the file name from filePath but the bytes from targetUrl. Returns true for a cached or
     * a fresh download; any exception is printed and gives false.
     */
    public static boolean downloadFile(String filePath,String targetUrl) {
        try {
            String fileName = "";
            String path = "";
            String tempUrl=filePath;
            if (!"".equals(tempUrl)) {
                // For example, "a/b/ad.jpg" splits into [a, b, ad.jpg], so the path becomes
                // DIRECTORY_PICTURES + "ad.jpg". An empty filePath leaves fileName empty, and the
                // path is then the bare directory prefix.
                fileName = tempUrl.split("/")[tempUrl.split("/").length - 1];
            }
            path = EnvironmentFilesPath.DIRECTORY_PICTURES + fileName;
            File file = new File(path);
            // 判断文件目录是否存在
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Any existing file with this name counts as a finished download, even one fetched
            // from a different targetUrl.
            if (file.exists()) {
                Hawk.put("ad_image_local_url", path);
                return true;
            }
            URL url2=new URL(targetUrl);
            URLConnection connection = url2.openConnection();
            Callback.openConnection(connection);
            HttpURLConnection conn = (HttpURLConnection) connection;
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                InputStream is = Callback.getInputStream(conn);
                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
            } catch (Exception e) {
                // Deleting the partial file stops the exists() check on a later call from treating
                // it as complete. Rethrowing sends control to the outer catch, which returns
                // false.
                file.delete();
                fos.close();
                throw e;
            }
            // The Hawk key is set only after the whole body has been copied.
            Hawk.put("ad_image_local_url", path);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     *
     * 将bitmap保存到SDCard卡
     *
     * @param mBitmap   要保存的图片
     * @param picPath   绝对文件路径
     */
    public static void saveBitmapToSDCard(Bitmap mBitmap, String picPath) {
        try {
            // Writes at JPEG quality 100. Failures are printed and swallowed, so the caller cannot
            // tell whether the file was written.
            FileOutputStream mFile = new FileOutputStream(picPath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFile);
            mFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the body stream only for HTTP 200 and null for any other code, so callers must check
     * for null and close the stream. URL and connection exceptions propagate to the caller.
     */
    public static InputStream getImageStream(String path) throws Exception{
        URL url = new URL(path);
        URLConnection connection = url.openConnection();
        Callback.openConnection(connection);
        HttpURLConnection conn = (HttpURLConnection) connection;
        conn.setConnectTimeout(5*1000);
        conn.setRequestMethod("GET");
        if(Callback.getResponseCode(conn) == 200){
            return Callback.getInputStream(conn);
        }
        return null;
    }

}
