/*
 * Robolectric tests for the solution-case screens, run against BackendServer. Each test seeds
 * canned JSON for the endpoint paths in the constants and launches one activity with the extras it
 * reads. It then checks the request that screen recorded, the texts it rendered, and the intent,
 * toast or finish that followed. setUp signs in before every test. The shared CASE payload feeds
 * the search, favourites, detail and recommend screens, so its title, fault code, phenomenon and
 * solution strings are what the text checks look for.
 */
package com.elvinix.memenu.serverorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.serverorder.proposal.CaseActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.memenu.serverorder.proposal.FavorCaseSetActivity;
import com.elvinix.memenu.serverorder.proposal.ProposalActivity;
import com.elvinix.memenu.serverorder.proposal.RecommendMindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** Solution cases: searching them for an order, the favourites, one case with its quote and favour, proposing one, and a recommended one. */
@RunWith(RobolectricTestRunner.class)
public class CaseScreensTest {

    /**
     * Endpoint paths are used twice: to seed the reply BackendServer serves and to look up the
     * last request sent there. Each must match the path the screen calls exactly, or the seeded
     * data is never served and the lookup finds nothing.
     */
    private static final String SEARCH = "portal/srvorder/solutionCase/search";
    private static final String FAVOURITES = "portal/srvorder/solutionCase/like/list";
    private static final String DETAILS = "portal/srvorder/solutionCase/details";
    private static final String VIEW = "portal/srvorder/solutionCase/detail/view";
    private static final String LIKE = "portal/srvorder/solutionCase/like";
    private static final String QUOTE = "portal/srvorder/solutionCase/quote";
    private static final String REPLY = "portal/srvorder/solutionCase/reply";
    private static final String INIT_INFO = "portal/srvorder/solutionCase/initInfo";
    private static final String PRESENTING = "portal/srvorder/solutionCase/presenting";
    private static final String RECOMMEND = "portal/attached/recommend/order/detail";

    /**
     * One solution case as the backend returns it. Its single fault-location entry gives the
     * second detail page something to show. Wrapped in brackets, it serves as a one-item page for
     * the list endpoints.
     */
    private static final String CASE = "{\"id\":\"C1\",\"title\":\"液压泵漏油处理\",\"serialNo\":\"SY215C001\",\"faultCode\":\"E101\","
            + "\"srvName\":\"张工\",\"srvAgentName\":\"长沙代理\",\"machineTypeName\":\"SY215C\",\"srvOrderNo\":\"S100\","
            + "\"userUniquecode\":\"U9\",\"phenomenon\":\"泵体渗油\",\"reason\":\"密封老化\",\"solution\":\"更换密封\","
            + "\"createTime\":1735689600000,\"updateTime\":1735689600000,\"solutionCaseLike\":false,\"solutionCaseLikeCount\":3,"
            + "\"orderFaultLocList\":[{\"faultLoc1Desc\":\"液压系统\",\"faultLoc2Desc\":\"主泵\",\"faultDesc\":\"渗油\"}],\"orderPartsList\":[]}";

    @Before
    public void setUp() {
        // Runs before each test, so every screen starts with a signed-in user.
        AppTest.signIn();
    }

    @Test
    public void casesAreSearchedForAnOrderAndOpenWithTheOrder() {
        // Seeded before launch because the search screen queries on start. The request is then
        // read back from BackendServer, not from the screen.
        BackendServer.putData(SEARCH, "[" + CASE + "]");
        // The orderNo extra travels to the query as srvOrderNo: "S300" in, "S300" out, with the
        // first page asked for as currentPage 1.
        CaseSetActivity screen = AppTest.launch(CaseSetActivity.class, new Intent().putExtra("orderNo", "S300").putExtra("deviceNo", "SY215C001"));
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(SEARCH);
        assertEquals("S300", sent.query("srvOrderNo"));
        assertEquals("1", sent.query("currentPage"));
        // The full text dump is the assertion message, so a failure prints everything the screen
        // showed.
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("液压泵漏油处理") && AppTest.texts(screen).contains("E101"));
        // Clicks the R.id.ll_case_set view inside the row whose text includes the case title.
        AppTest.clickInRow(screen, "液压泵漏油处理", R.id.ll_case_set);
        // The detail intent carries the row's case id and the order number from the launch extra.
        // This is what lets the case screen quote against that same order later.
        Intent detail = AppTest.started(screen);
        assertEquals(CaseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1", detail.getStringExtra("caseId"));
        assertEquals("S300", detail.getStringExtra("orderId"));
    }

    @Test
    public void theFavouritesAreListed() {
        BackendServer.putData(FAVOURITES, "[" + CASE + "]");
        FavorCaseSetActivity screen = AppTest.launch(FavorCaseSetActivity.class);
        // With no extras at all, the favourites list still asks for page 1.
        assertEquals("1", BackendServer.lastRequest(FAVOURITES).query("currentPage"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("收藏案例") && AppTest.texts(screen).contains("液压泵漏油处理"));
    }

    @Test
    public void aCaseRefreshThatFailsOrIsRefusedStopsTheSpinner() {
        BackendServer.putData(SEARCH, "[" + CASE + "]");
        // The first load succeeds on the seeded search. Later refreshes meet a 500 status and then
        // a backend error with code 0, and neither may leave the refresh spinner running.
        ViewGroup refresh = AppTest.launch(CaseSetActivity.class).findViewById(R.id.mrl_refresh);
        BackendServer.putStatus(SEARCH, 500);
        AppTest.pullDownAndSettle(refresh);
        assertFalse(AppTest.spinning(refresh));
        BackendServer.putError(SEARCH, 0, "查询失败");
        AppTest.pullDownAndSettle(refresh);
        assertFalse(AppTest.spinning(refresh));

        // The 500 is set before launch, so both the favourites screen's first load and the pulled
        // refresh fail.
        BackendServer.putStatus(FAVOURITES, 500);
        ViewGroup favourites = AppTest.launch(FavorCaseSetActivity.class).findViewById(R.id.mrl_refresh);
        AppTest.pullDownAndSettle(favourites);
        assertFalse(AppTest.spinning(favourites));
    }

    @Test
    public void aCaseIsShownFavouredAndQuotedForTheOrder() {
        BackendServer.putData(DETAILS, CASE);
        // A literal "null" data body answers the favour request, and "true" answers the quote.
        BackendServer.putData(LIKE, "null");
        BackendServer.putData(QUOTE, "true");
        CaseActivity screen = AppTest.launch(CaseActivity.class, new Intent().putExtra("caseId", "C1").putExtra("orderId", "S300"));
        // On start, the case id is sent as solutionCaseCode to the details endpoint, and the order
        // number is sent to the view endpoint.
        assertEquals("C1", BackendServer.lastRequest(DETAILS).query("solutionCaseCode"));
        assertEquals("S300", BackendServer.lastRequest(VIEW).query("orderNo"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("液压泵漏油处理") && texts.contains("泵体渗油") && texts.contains("张工") && texts.contains("SY215C001"));
        ((ViewPager) screen.findViewById(R.id.time_pager_proposal)).setCurrentItem(1);
        // Pager page 1 holds the fault locations. settle lets the pager lay it out before its text
        // is read.
        AppTest.settle();
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("液压系统"));

        // With solutionCaseLike false in CASE, the favour click sends likeType 1 and a success
        // toast follows.
        AppTest.click(screen, R.id.ll_favor);
        assertEquals("1", BackendServer.lastRequest(LIKE).query("likeType"));
        assertEquals("收藏成功", AppTest.toast());
        // The toolbar's right action asks for confirmation in a dialog. Only after confirming does
        // the quote go out, with a JSON body naming the case and the order, and the screen then
        // finishes.
        AppTest.click(screen, R.id.tv_toolbar_right);
        AppTest.clickInDialog("确定");
        String body = BackendServer.lastRequest(QUOTE).body;
        assertTrue(body, body.contains("\"quotedSolutionCaseCode\":\"C1\"") && body.contains("\"quoteSrvOrderNo\":\"S300\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReplyOrAQuoteBeforeTheCaseHasLoadedSendsNothing() {
        // The details request fails with a backend error, so the screen never holds a loaded case.
        BackendServer.putError(DETAILS, 0, "案例不存在");
        CaseActivity screen = AppTest.launch(CaseActivity.class, new Intent().putExtra("caseId", "C1").putExtra("orderId", "S300"));
        // The reply dialog is filled with real text, so a missing reply request is not down to an
        // empty message.
        AppTest.click(screen, R.id.ll_comment);
        ((EditText) AppTest.dialogWith(R.id.et_reply_message).findViewById(R.id.et_reply_message)).setText("同样渗油");
        AppTest.clickInDialog(R.id.tv_send);
        AppTest.click(screen, R.id.tv_toolbar_right);
        AppTest.clickInDialog("确定");
        // Neither the reply nor the quote reached BackendServer while the case was unloaded.
        assertNull(BackendServer.lastRequest(REPLY));
        assertNull(BackendServer.lastRequest(QUOTE));
    }

    @Test
    public void aProposalAsksForEachTextAndAPhotoOfThePhenomenon() {
        // The init payload fills the header fields, and its empty fault-location and parts lists
        // keep the form short.
        BackendServer.putData(INIT_INFO, "{\"srvOrderNo\":\"S300\",\"serialNo\":\"SY215C001\",\"srvName\":\"张工\",\"machineTypeName\":\"SY215C\","
                + "\"faultCode\":\"E101\",\"orderFaultLocList\":[],\"orderPartsList\":[]}");
        // The srvNo extra is sent back unchanged as the srvNo query on the init request.
        ProposalActivity screen = AppTest.launch(ProposalActivity.class, new Intent().putExtra("srvNo", "S300"));
        assertEquals("S300", BackendServer.lastRequest(INIT_INFO).query("srvNo"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("案例提报") && AppTest.texts(screen).contains("SY215C001"));
        // Submit is pressed at each stage to walk the checks in order. First comes the title; then
        // the countermeasure, once title, phenomenon and cause are typed; then the phenomenon
        // photo, once all the texts are in.
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请输入标题", AppTest.toast());
        ((EditText) screen.findViewById(R.id.edit_title)).setText("主泵渗油");
        ((EditText) screen.findViewById(R.id.edit_fault_phenomenon)).setText("泵体渗油");
        ((EditText) screen.findViewById(R.id.edit_fault_removal)).setText("密封老化");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请输入对策", AppTest.toast());
        ((EditText) screen.findViewById(R.id.edit_preventive_measure)).setText("更换密封");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请上传现象图片", AppTest.toast());
        // None of the three refused submits posted the proposal.
        assertNull(BackendServer.lastRequest(PRESENTING));
    }

    @Test
    public void aRecommendedCaseIsShownForTheOrder() {
        // The recommend endpoint returns the same single case object the other tests use.
        BackendServer.putData(RECOMMEND, CASE);
        // recommendType goes out as the type query parameter alongside orderNo.
        RecommendMindActivity screen = AppTest.launch(RecommendMindActivity.class, new Intent().putExtra("orderNo", "S300").putExtra("recommendType", "1"));
        assertEquals("S300", BackendServer.lastRequest(RECOMMEND).query("orderNo"));
        assertEquals("1", BackendServer.lastRequest(RECOMMEND).query("type"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("液压泵漏油处理") && texts.contains("泵体渗油") && texts.contains("更换密封"));
    }
}
