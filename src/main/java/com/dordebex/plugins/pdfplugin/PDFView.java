/*
 * A background thread downloads the PDF into a cache file, and the result is posted back to the
 * main thread, which opens a PdfRenderer and installs a PageAdapter. That adapter renders each
 * page to a bitmap when ViewPager creates the page. The pinch detector finds the current page by
 * the tag the adapter set and scales it, and selecting a page resets the zoom. pdfRenderer,
 * fileDescriptor and file are shared state: detaching from the window closes the renderer, and
 * attaching reopens the kept file at the same page.
 */
package com.dordebex.plugins.pdfplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * PDF 翻页控件：下载 url 指向的文件到缓存目录，用系统的 PdfRenderer 逐页渲染成图片，左右滑动翻页，
 * 开启缩放后可双指缩放当前页（1 到 maxScale 倍）。
 */
public class PDFView extends ViewPager {
    /**
     * Starts false; while false, both touch overrides behave exactly as ViewPager does.
     */
    private boolean canZoom;
    /**
     * Starts at 1, so the clamp in onScale keeps the scale at 1 and nothing zooms until a larger
     * value is set; a value below 1 also gives 1.
     */
    private int maxScale = 1;
    /**
     * One zoom level for the current page, shared by all pages and reset to 1 whenever a page is
     * selected.
     */
    private float scale = 1f;
    private PdfRenderer pdfRenderer;
    private ParcelFileDescriptor fileDescriptor;
    /**
     * Set only after a successful open and kept after detach, so onAttachedToWindow can reopen it.
     */
    private File file;
    private OnPageChangedListener onPageChangedListener;
    private OnDownloadCompletedListener onDownloadCompletedListener;
    private ScaleGestureDetector scaleGestureDetector;

    public interface OnPageChangedListener {
        void onPageChanged(int page, int pageCount);
    }

    public interface OnDownloadCompletedListener {
        void onDownloadCompleted();
    }

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Finds the page by the Integer tag set in instantiateItem; before an adapter
                // exists nothing matches and the gesture is ignored.
                View page = findViewWithTag(getCurrentItem());
                if (page == null) {
                    return false;
                }
                // Example with maxScale 2: scale 1.5 with factor 2 gives 3, clamped to 2; scale
                // 1.5 with factor 0.5 gives 0.75, raised to 1.
                scale = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
                // The zoom is centered on the point between the fingers.
                page.setPivotX(detector.getFocusX());
                page.setPivotY(detector.getFocusY());
                page.setScaleX(scale);
                page.setScaleY(scale);
                return true;
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 翻页后各页恢复原大小
                scale = 1f;
                // Also resets the pages ViewPager keeps off screen, so a page scrolled back into
                // view is not still zoomed.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(1f);
                    getChildAt(i).setScaleY(1f);
                }
                if (onPageChangedListener != null) {
                    onPageChangedListener.onPageChanged(position, getPageCount());
                }
            }
        });
    }

    public void isCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    public void setOnDownloadCompletedListener(OnDownloadCompletedListener onDownloadCompletedListener) {
        this.onDownloadCompletedListener = onDownloadCompletedListener;
    }

    private int getPageCount() {
        // Returns 0 before a PDF is open and after closePdf, for example while the view is
        // detached.
        return pdfRenderer == null ? 0 : pdfRenderer.getPageCount();
    }

    /**
     * 在子线程下载（http、https 或 file 地址），下载结束后回到主线程显示第一页并通知下载完成；
     * 下载或打开失败时不显示页面，同样通知下载完成。
     */
    public void showPdfFromUrl(final String url) {
        // The cache name comes from the URL's hash in hex, for example "pdf_ff.pdf" for hash 255.
        // A repeat of the same URL overwrites the same file, and two URLs with equal hashes share
        // one file.
        final File file = new File(getContext().getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        // Network I/O cannot run on Android's main thread, so the download runs here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloaded = download(url, file);
                // Opening the PDF and setting the adapter change the view, so they run on the main
                // thread through post.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            openPdf(file);
                        }
                        if (onDownloadCompletedListener != null) {
                            onDownloadCompletedListener.onDownloadCompleted();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File file) {
        // URL.openStream handles http, https and file URLs. Try-with-resources closes both streams
        // even on failure, and a partly written file is not opened because this returns false.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void openPdf(File file) {
        // Releases any previous renderer and descriptor before the fields are overwritten.
        closePdf();
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
            // Also closes the descriptor if only the renderer failed to open.
            closePdf();
            return;
        }
        this.file = file;
        // Each open installs a new adapter, whose page count is fixed when it is created.
        setAdapter(new PageAdapter());
        if (onPageChangedListener != null) {
            // Reports the first page right after opening, with the page count of the new renderer.
            onPageChangedListener.onPageChanged(0, getPageCount());
        }
    }

    /**
     * The fields are nulled even if closing fails, so getPageCount returns 0 and
     * onAttachedToWindow knows to reopen.
     */
    private void closePdf() {
        try {
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        pdfRenderer = null;
        fileDescriptor = null;
    }

    /**
     * 渲染一页：宽度与控件同宽（未布局时取屏幕宽度），高度按页面比例，白色底。
     */
    private Bitmap renderPage(int index) {
        // PdfRenderer allows one open page at a time, so this page is closed before returning and
        // the next render can open another.
        PdfRenderer.Page page = pdfRenderer.openPage(index);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080 for a 612 by 792 page gives 1080 * 792 / 612 = 1397 in integer
        // division; both Math.max calls keep zero sizes out of the division and out of
        // createBitmap.
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // render draws over what the bitmap already holds, so the bitmap is filled white first;
        // otherwise transparent parts of a page would show up transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes multi-finger events away from the child pages so onTouchEvent can give them to the
        // scale detector.
        if (canZoom && ev.getPointerCount() > 1) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canZoom) {
            scaleGestureDetector.onTouchEvent(ev);
            // Consumes pinch events so ViewPager does not also scroll between pages mid-gesture.
            if (ev.getPointerCount() > 1 || scaleGestureDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 离开窗口时关了文件，重新挂上时再打开，停在原来那页
        if (file != null && pdfRenderer == null) {
            // openPdf installs a new adapter, which starts again at page 0, so the page shown
            // before detach is saved here and restored without animation.
            int page = getCurrentItem();
            openPdf(file);
            setCurrentItem(page, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the file handle while off screen; file is kept for reattachment.
        closePdf();
    }

    private class PageAdapter extends PagerAdapter {
        /**
         * Read once, because a PagerAdapter's count must not change unless notifyDataSetChanged is
         * called.
         */
        private final int pageCount = getPageCount();

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Renders the page on the main thread each time ViewPager creates this position.
            imageView.setImageBitmap(renderPage(position));
            // onScale finds the current page through this tag.
            imageView.setTag(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Called when a page leaves ViewPager's off-screen limit; a later visit renders it
            // again.
            container.removeView((View) object);
        }
    }
}
