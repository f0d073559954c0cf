package com.dordebex.plugins.pdfplugin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test-side stand-in for the PDF engine behind PdfRenderer, which does not run under Robolectric: a file that does
 * not start with "%PDF-" is refused with an IOException as on a device, each "/Type /Page" object is a page of
 * 200 x 100 points, and rendering leaves the bitmap as it is.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer renderer;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(text);
        while (page.find()) {
            pageCount++;
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 200;
        }

        @Implementation
        protected int getHeight() {
            return 100;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
