/*
 * Tests the PDF plug-in under Robolectric against the test backend, which serves a document at
 * FILE. Some tests go the way a mini-program does: callFromJs calls showPdf, and the test launches
 * PdfActivity from the intent the host screen started. Others launch PdfActivity directly with
 * title and url extras. Every answer the plug-in sends back to JS lands in jsAnswers, so a test
 * can assert their order. pdf builds the small documents the shadow renderer reads.
 */
package com.dordebex.plugins.pdfplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elvinix.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;
import standin.server.BackendServer;

/**
 * PdfRenderer's engine is replaced by ShadowPdfRenderer, which refuses a file not starting with
 * "%PDF-" and counts each "/Type /Page" object as one page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PdfPluginTest {

    private static final String FILE = "files/manual.pdf";

    // JUnit makes a new instance for each test, so this list starts empty in each one.
    private final List<Object> jsAnswers = new ArrayList<>();

    @Before
    public void setUp() {
        // Starts the backend, or clears what earlier tests put there and recorded.
        AppTest.server();
    }

    @Test
    public void showPdfOpensTheFileUnderTheWatermarkAndTellsJsTheScreenIsActive() {
        BackendServer.putBody(FILE, 200, pdf(1));
        JSONObject options = new JSONObject();
        options.put("title", "设备说明书");
        options.put("url", System.getProperty(BackendServer.PROPERTY) + FILE);
        options.put("waterMark", "13800000001");
        options.put("maxScale", 3);

        Intent intent = callFromJs(options);
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        PdfActivity activity = AppTest.launch(PdfActivity.class, intent);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("设备说明书"));
        assertEquals("GET", BackendServer.lastRequest(FILE).method);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // One page, as served by pdf(1).
        assertEquals(1, ((PDFView) activity.findViewById(R.id.pdfView)).getAdapter().getCount());
        assertNotNull(activity.findViewById(123456));
        // Exactly one answer reaches JS once the screen is up.
        assertEquals("[{\"code\":\"AppBecomeActive\"}]", jsAnswers.toString());
    }

    @Test
    public void aDownloadThatIsNoPdfClosesTheSpinnerAndShowsNoPage() {
        // This body does not start with "%PDF-", so the shadow renderer throws an IOException and
        // no adapter is set.
        BackendServer.putBody(FILE, 200, "<html>维护中</html>");
        PdfActivity activity = AppTest.launch(PdfActivity.class, new Intent().putExtra("title", "设备说明书")
                .putExtra("url", System.getProperty(BackendServer.PROPERTY) + FILE));

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("设备说明书"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((PDFView) activity.findViewById(R.id.pdfView)).getAdapter());
    }

    @Test
    public void aViewerPutBackOnTheScreenStillTurnsToPagesNotShownYet() {
        BackendServer.putBody(FILE, 200, pdf(5));
        PdfActivity activity = AppTest.launch(PdfActivity.class, new Intent().putExtra("title", "设备说明书")
                .putExtra("url", System.getProperty(BackendServer.PROPERTY) + FILE));
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        pdfView.setCurrentItem(1, false);
        ViewGroup parent = (ViewGroup) pdfView.getParent();
        int index = parent.indexOfChild(pdfView);
        // Takes the pager out of its parent and puts it back at the same index, so it is detached
        // and attached again.
        parent.removeViewAt(index);
        parent.addView(pdfView, index);
        AppTest.settle();

        // Jumps to page 4, the last of five, which has not been shown yet; the page view is
        // expected to be tagged with its index.
        pdfView.setCurrentItem(4, false);
        AppTest.settle();

        assertEquals(4, pdfView.getCurrentItem());
        assertNotNull(pdfView.findViewWithTag(4));
    }

    @Test
    public void aCallWithoutUrlClosesTheSpinner() {
        AppTest.launch(PdfActivity.class, new Intent().putExtra("title", "设备说明书"));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterTheIdleTimeANoticeTellsJsTheScreenWentToTheBackgroundUntilConfirmed() {
        JSONObject options = new JSONObject();
        options.put("title", "设备说明书");
        options.put("handleUserAction", true);
        options.put("timeInterval", 60);
        options.put("noticeMsg", "您已长时间未操作");
        AppTest.launch(PdfActivity.class, callFromJs(options));
        assertEquals("[{\"code\":\"AppBecomeActive\"}]", jsAnswers.toString());

        // Advances the main looper's clock by 60 seconds, equal to timeInterval, so the idle
        // notice comes due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("提示 | 您已长时间未操作 | 确定"));
        assertEquals("[{\"code\":\"AppBecomeActive\"}, {\"code\":\"AppEnterBackground\"}]", jsAnswers.toString());

        AppTest.clickInDialog("确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The third answer, sent after the confirmation, reports the screen active again.
        assertEquals("AppBecomeActive", ((JSONObject) jsAnswers.get(2)).getString("code"));
    }

    /** Calls the plug-in as a mini-program does, from a host screen whose instance the container set. */
    private Intent callFromJs(JSONObject options) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PdfPlugin plugin = new PdfPlugin();
        try {
            // Sets UniModule's private instance field to one wrapping the host, so the plug-in
            // starts its screen from that host.
            java.lang.reflect.Field instance = UniModule.class.getDeclaredField("mUniSDKInstance");
            instance.setAccessible(true);
            instance.set(plugin, new AbsSDKInstance(host));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        plugin.showPdf(options, jsAnswers::add);
        // Null if showPdf started no screen.
        return AppTest.started(host);
    }

    /** A PDF of the given number of pages (each 200 x 100 points) with its cross-reference table. */
    private static String pdf(int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            // Page objects are numbered from 3, after the catalog (1) and the page tree (2). For
            // example, pdf(2) gives "3 0 R 4 0 R".
            kids.append(i == 0 ? "" : " ").append(i + 3).append(" 0 R");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The count includes the free object 0, so pdf(2) gives "0 5".
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Records the object's offset before it is appended, as ten digits. All the text is
            // ASCII, so the character count equals the byte offset.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        // Offset of the "xref" keyword, which startxref points to.
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString();
    }
}
