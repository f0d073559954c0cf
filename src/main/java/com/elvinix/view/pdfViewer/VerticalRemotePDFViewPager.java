package com.elvinix.view.pdfViewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * PDF pager that pages up and down. It first downloads the PDF at url into the cache directory,
 * under the name FileUtil.extractFileNameFromURL gives, on a background thread, and reports
 * progress, success (with the saved path) or failure to the listener on the main thread. The
 * caller then sets a PDFPagerAdapter for that file.
 */
public class VerticalRemotePDFViewPager extends ViewPager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The viewer a layout declares; it shows nothing until a caller builds one with a URL.
     */
    public VerticalRemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public VerticalRemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        download(context, url, listener);
    }

    private void download(Context context, final String url, final DownloadFile.Listener listener) {
        final File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.connect();
                    final int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(destination);
                    byte[] buffer = new byte[8192];
                    int read;
                    int done = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        final int progress = done;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressUpdate(progress, total);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, destination.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Swaps the touch axes, so a vertical drag drives the horizontal paging underneath.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Cancels the horizontal slide and moves each page vertically instead.
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());
        }
    }
}
