/*
 * Checks the technical-improvement screens: the file list with read marking and search, the
 * per-item file list, the file reader, the on-duty staff page and the PDF screen. Data moves
 * between them through intents, with the list passing a serialized TechImpBean as "techImpData"
 * and the file screens passing "fileName" and "fileUrl" to the reader. Downloads are pointed at
 * BackendServer's own base URL, read from a system property, so a 404 status can be stored for a
 * file path.
 */
package com.elvinix.call.engineer.techImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TechImpScreensTest {

    /**
     * List path; its keyword and currentPage query parameters carry the search state.
     */
    private static final String LIST = "v6/AppV6/order/techImp/list";
    /**
     * Read-marking path, called with the item's techImpUniquecode when an item is opened.
     */
    private static final String READ = "v6/AppV6/order/techImp/read";
    private static final String STAFF = "portal/srvorder/duty/staff/onDuty/listAll";
    private static final String SCHEDULE = "portal/srvorder/duty/schedule/pdf";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void techImpListShowsTheFilesAndMarksTheOpenedOneRead() {
        // One unread item (userRead 0) with a notice file; opening it must both mark it read and
        // open the file list.
        BackendServer.putData(LIST, "[{\"techImpUniquecode\":\"T01\",\"title\":\"动臂油缸升级\",\"startDate\":\"2026-12-01\","
                + "\"userRead\":0,\"filePathNoticeName\":\"通告.pdf\",\"filePathNoticeAll\":\"https://files.example/t01.pdf\"}]");

        TechImpActivity activity = AppTest.launch(TechImpActivity.class);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("动臂油缸升级 | 发布日期：2026-12-01"));
        // The first load sends an empty keyword rather than leaving the parameter out.
        assertEquals("", BackendServer.lastRequest(LIST).query("keyword"));
        ((RecyclerView) activity.findViewById(R.id.cl_tech_imp_list)).getChildAt(0).performClick();
        // The read request runs asynchronously, so pending work must settle before the assertions.
        AppTest.settle();

        assertEquals("T01", BackendServer.lastRequest(READ).query("techImpUniquecode"));
        Intent next = AppTest.started(activity);
        assertEquals(TechImpFileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("通告.pdf", ((TechImpBean) next.getSerializableExtra("techImpData")).getFilePathNoticeName());
    }

    @Test
    public void aSearchAsksForTheFirstPageOfTheKeywordAndAnEmptyOneShowsNoData() {
        TechImpActivity activity = AppTest.launch(TechImpActivity.class);
        // The empty response is stored after the first launch, so it only answers the search
        // request that follows.
        BackendServer.putData(LIST, "[]");
        ((EditText) activity.findViewById(R.id.et_search)).setText("  油缸 ");
        // The bt_cancel button is the one that runs the search here.
        activity.findViewById(R.id.bt_cancel).performClick();
        AppTest.settle();

        // The typed text has spaces on both sides; the request carries it trimmed, and a new
        // search restarts from page 1.
        assertEquals("油缸", BackendServer.lastRequest(LIST).query("keyword"));
        assertEquals("1", BackendServer.lastRequest(LIST).query("currentPage"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_data).getVisibility());
    }

    @Test
    public void techImpFileListsTheFilesThatHaveANameAndAPath() {
        // Three name and path pairs, where the guide has a name but an empty path; only the notice
        // and the comparison are expected in the list.
        TechImpBean bean = new Gson().fromJson("{\"filePathNoticeName\":\"通告.pdf\",\"filePathNoticeAll\":\"https://files.example/t01.pdf\","
                + "\"filePathGuideName\":\"指导书.pdf\",\"filePathGuideAll\":\"\",\"filePathCompareName\":\"对比.pdf\","
                + "\"filePathCompareAll\":\"https://files.example/t03.pdf\"}", TechImpBean.class);

        TechImpFileActivity activity = AppTest.launch(TechImpFileActivity.class, new Intent().putExtra("techImpData", bean));

        // The whole screen text is exactly the title plus two file names, which proves the guide
        // file was left out.
        assertEquals("技改文件 | 通告.pdf | 对比.pdf | ", AppTest.texts(activity));
        ((RecyclerView) activity.findViewById(R.id.cl_tech_imp_file)).getChildAt(1).performClick();
        // getChildAt(1) is the second visible row, which is the comparison file because the guide
        // was dropped; its name and URL pass to the reader as separate extras.
        Intent next = AppTest.started(activity);
        assertEquals(TechImpFileReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("对比.pdf", next.getStringExtra("fileName"));
        assertEquals("https://files.example/t03.pdf", next.getStringExtra("fileUrl"));
    }

    @Test
    public void theFileReaderLeavesWithoutAUrlAndWarnsWhenTheDownloadFails() {
        // Without a fileUrl extra the reader shows an error toast and finishes at once.
        TechImpFileReaderActivity activity = AppTest.launch(TechImpFileReaderActivity.class, new Intent().putExtra("fileName", "通告.pdf"));
        assertEquals("文件异常", AppTest.toast());
        assertTrue(activity.isFinishing());

        // A 404 for the file path makes the download fail; the reader still shows the file name as
        // its title and asks the user to look again later.
        BackendServer.putStatus("files/missing.pdf", 404);
        activity = AppTest.launch(TechImpFileReaderActivity.class, new Intent().putExtra("fileName", "通告.pdf")
                .putExtra("fileUrl", System.getProperty(BackendServer.PROPERTY) + "files/missing.pdf"));
        AppTest.settle();
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).startsWith("通告.pdf | "));
        assertEquals("正在同步，请稍后重新查看", AppTest.toast());
    }

    @Test
    public void onDutyListShowsTheStaffAndDialsTheVirtualNumber() {
        // CALL_PHONE is granted so that tapping a staff member starts a dial intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The first member has a virtual number and the second has an empty one; the dialed number
        // is the virtual one when present and the plain phone otherwise.
        BackendServer.putData(STAFF, "[{\"staffName\":\"郑工\",\"phone\":\"13900000011\",\"xphone\":\"17000000011\",\"busy\":\"0\"},"
                + "{\"staffName\":\"冯工\",\"phone\":\"13900000012\",\"xphone\":\"\",\"busy\":\"1\"}]");
        BackendServer.putData(SCHEDULE, "\"https://files.example/duty.pdf\"");

        TechOnDutyServiceActivity activity = AppTest.launch(TechOnDutyServiceActivity.class);

        String texts = AppTest.texts(activity);
        // The duty header counts both staff members, busy or not.
        assertTrue(texts, texts.contains("今日值班：2人") && texts.contains("郑工") && texts.contains("冯工"));
        RecyclerView grid = activity.findViewById(R.id.gv_engineer_view);
        grid.getChildAt(0).findViewById(R.id.ll_engineer).performClick();
        assertEquals("tel:17000000011", AppTest.started(activity).getDataString());
        grid.getChildAt(1).findViewById(R.id.ll_engineer).performClick();
        assertEquals("tel:13900000012", AppTest.started(activity).getDataString());

        // The duty-info row opens the reader on the URL returned by SCHEDULE.
        activity.findViewById(R.id.ll_duty_info).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(TechImpFileReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://files.example/duty.pdf", next.getStringExtra("fileUrl"));
    }

    @Test
    public void pdfScreenShowsTheTitleAndAsksForTheFile() {
        // The file is missing, so the test only checks the title, that the file was requested with
        // GET, and that the latest dialog is no longer showing after the failure.
        BackendServer.putStatus("files/manual.pdf", 404);
        PdfActivity activity = AppTest.launch(PdfActivity.class, new Intent().putExtra("fileName", "保养手册")
                .putExtra("fileUrl", System.getProperty(BackendServer.PROPERTY) + "files/manual.pdf"));

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("保养手册"));
        assertEquals("GET", BackendServer.lastRequest("files/manual.pdf").method);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
