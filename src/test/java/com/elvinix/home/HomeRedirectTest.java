/*
 * Tests where a tap on the home's menu leads, depending on the target the redirect config answers.
 * tapMenu sets that answer, taps the third menu item and waits for the request the target should
 * cause. It returns the screen started, or null when none is, and assertWeb checks the screen
 * class and the url and title extras. Each target has its own follow-up request, and that
 * request's answer becomes the address opened. The targets are a mall login, a bank page, an
 * insurance token, an auth code, a SIS account, and a link code's address, which is also reached
 * from the home's pop.
 */
package com.elvinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.EVIUtils;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

/** The targets the home page's redirect config answers with: the mall, the bank, the insurance, DXC, SIS and link codes. */
@RunWith(RobolectricTestRunner.class)
public class HomeRedirectTest {

    /**
     * The redirect config path; its answer names the target of the tapped item.
     */
    private static final String REDIRECT = "portal/attached/home/setting/redirect";

    @Before
    public void setUp() {
        AppTest.server();
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
        AppTest.signIn();
    }

    private static HomeActivity open() {
        HomeActivity home = AppTest.home(new Intent());
        // Empties the started list left by the start-up, so tapMenu sees only the screen its own
        // tap opens.
        while (AppTest.started(home) != null) {
            // what the start-up opened
        }
        return home;
    }

    /** Taps 配件商城 in the home's menu, the server's redirect config answering with this target, and returns the screen that opens. */
    private static Intent tapMenu(HomeActivity home, int menuId, String target, String targetPath) {
        BackendServer.putData(REDIRECT, target);
        AdapterView<?> menu = home.findViewById(menuId);
        // The request count before the tap is the index await waits for, so a target already hit
        // earlier in the same test still waits for a new request.
        int before = BackendServer.requests(targetPath).size();
        // Position 2 is the third item of the menu, clicked with its own view.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        AppTest.await(targetPath, before);
        return AppTest.started(home);
    }

    private static void assertWeb(Intent web, Class<?> screen, String url, String title) {
        assertEquals(screen.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("home_item_url"));
        assertEquals(title, web.getStringExtra("home_item_title"));
    }

    @Test
    public void theMallTargetLogsTheUserIntoTheMallOnBothHomes() {
        BackendServer.putData("v6/AppV6/order/redirectCustomerCloudMall", "\"https%3A%2F%2Fmall.example%2Flogin%3Fu%3D1\"");
        Intent mall = tapMenu(open(), R.id.gv_first_layout, "{\"redirectCode\":\"customerCloudMall\"}", "v6/AppV6/order/redirectCustomerCloudMall");
        // The redirect request carries the item's own code partsMall and clickType 1, whatever
        // target comes back.
        assertEquals("partsMall", BackendServer.lastRequest(REDIRECT).query("redirectCode"));
        assertEquals("1", BackendServer.lastRequest(REDIRECT).query("clickType"));
        BackendServer.RecordedRequest login = BackendServer.lastRequest("v6/AppV6/order/redirectCustomerCloudMall");
        // The mall login sends the phone number as username and the user code as password.
        assertEquals("13800000001", login.query("username"));
        assertEquals("U20250001", login.query("password"));
        // The mall answer is percent-encoded and is decoded before it opens: %3A becomes a colon,
        // %2F a slash, %3F a question mark and %3D an equals sign.
        assertWeb(mall, TcWebViewActivity.class, "https://mall.example/login?u=1", "配件商城");

        Hawk.put("home_page_new_or_old_select", "false");
        // The old home's grid, gv_home_menu, gives the same target the same result.
        mall = tapMenu(open(), R.id.gv_home_menu, "{\"redirectCode\":\"customerCloudMall\"}", "v6/AppV6/order/redirectCustomerCloudMall");
        assertWeb(mall, TcWebViewActivity.class, "https://mall.example/login?u=1", "配件商城");
    }

    @Test
    public void theBankTargetOpensTheBankLoginOrTheLoginPathOfItsAddress() {
        HomeActivity home = open();
        BackendServer.putData("portal/attached/bankOfSanXiang/home", "{\"url\":\"https://bank.example/home\"}");
        // Without a url in the target, the bank's home page address is fetched and opened with the
        // title 三湘.
        Intent bank = tapMenu(home, R.id.gv_first_layout, "{\"redirectCode\":\"bankOfSanXiang\"}", "portal/attached/bankOfSanXiang/home");
        assertWeb(bank, TcWebViewActivity.class, "https://bank.example/home", "三湘");

        BackendServer.putData("v3/AppV3/user/sxBank/wkPlatformUrl", "\"https://bank.example/platform?t=1\"");
        bank = tapMenu(home, R.id.gv_first_layout, "{\"redirectCode\":\"bankOfSanXiang\",\"url\":\"https://bank.example/loan\"}",
                "v3/AppV3/user/sxBank/wkPlatformUrl");
        // With a url in the target, that url is sent as the url query of the platform call, and
        // the platform call's answer is the address opened.
        assertEquals("https://bank.example/loan", BackendServer.lastRequest("v3/AppV3/user/sxBank/wkPlatformUrl").query("url"));
        assertWeb(bank, TcWebViewActivity.class, "https://bank.example/platform?t=1", "三湘");
    }

    @Test
    public void theInsuranceTargetOpensTheInsurancePageWithItsTokenOrWithoutOne() {
        HomeActivity home = open();
        BackendServer.putData("v6/AppV6/order/hxYkInsureLogin", "\"tok1\"");
        Intent insurance = tapMenu(home, R.id.gv_first_layout, "{\"redirectCode\":\"hxYkInsure\"}", "v6/AppV6/order/hxYkInsureLogin");
        assertWeb(insurance, ReactWebViewActivity.class, "https://h5.hxykinsurance.com/page/myself/my.html?token=tok1", "永康保险");

        // A 500 status leaves the token empty, so the address ends in token= and the page still
        // opens.
        BackendServer.putStatus("v6/AppV6/order/hxYkInsureLogin", 500);
        insurance = tapMenu(home, R.id.gv_first_layout, "{\"redirectCode\":\"hxYkInsure\"}", "v6/AppV6/order/hxYkInsureLogin");
        assertWeb(insurance, ReactWebViewActivity.class, "https://h5.hxykinsurance.com/page/myself/my.html?token=", "永康保险");
    }

    @Test
    public void theDxcTargetAsksForAnAuthCodeAndOpensTheMiniProgramPage() {
        BackendServer.putData("v3/AppV3/user/token/authorize/code", "\"https://dxc.example/m?code=c1\"");
        Intent dxc = tapMenu(open(), R.id.gv_first_layout, "{\"redirectCode\":\"DXC\",\"appKey\":\"dxc-app\"}", "v3/AppV3/user/token/authorize/code");
        BackendServer.RecordedRequest auth = BackendServer.lastRequest("v3/AppV3/user/token/authorize/code");
        // The auth-code request sends the target's appKey, bOnlyCode true and platform 1 as form
        // fields, and its answer opens unchanged.
        assertEquals("dxc-app", auth.form("appKey"));
        assertEquals("true", auth.form("bOnlyCode"));
        assertEquals("1", auth.form("platform"));
        assertEquals(TcWebViewActivity.class.getName(), dxc.getComponent().getClassName());
        assertEquals("https://dxc.example/m?code=c1", dxc.getStringExtra("home_item_url"));
    }

    @Test
    public void theSisTargetOpensTheSisSystemWithTheEngineersCrmName() {
        List<UserBeanV3.UserDetail> users = Hawk.get("user_info_v3");
        JsonObject user = new Gson().toJsonTree(users.get(0)).getAsJsonObject();
        user.addProperty("srvengineer_cid", "BP100");
        // The first stored user gets srvengineer_cid BP100 through a JSON round trip, and the SIS
        // call sends it as bp.
        users.set(0, new Gson().fromJson(user, UserBeanV3.UserDetail.class));
        Hawk.put("user_info_v3", users);
        BackendServer.putData("v6/AppV6/sis", "\"ZHANGSAN\"");
        BackendServer.putData("v6/AppV6/sis/getSisAccessURL", "\"https://sis.example/h5?a=1\"");
        Intent sis = tapMenu(open(), R.id.gv_first_layout, "{\"redirectCode\":\"SIS\"}", "v6/AppV6/sis/getSisAccessURL");
        assertEquals("BP100", BackendServer.lastRequest("v6/AppV6/sis").query("bp"));
        // The CRM name ZHANGSAN from the first answer is sent lowercased, as zhangsan, as the
        // account of the access-URL request.
        assertEquals("zhangsan", BackendServer.lastRequest("v6/AppV6/sis/getSisAccessURL").query("account"));
        assertWeb(sis, TcWebViewActivity.class, "https://sis.example/h5?a=1", "SIS系统");
    }

    @Test
    public void aLinkCodeFromARedirectOrFromThePopOpensTheAddressOfThatCode() {
        BackendServer.putData("portal/attached/home/setting/pop/url", "\"https://bank.example/pop?t=9\"");
        Intent page = tapMenu(open(), R.id.gv_first_layout, "{\"urlCode\":\"SANY_BANK\"}", "portal/attached/home/setting/pop/url");
        // A target with a urlCode asks the pop's url endpoint with resource 1 and that code, and
        // the answer opens titled 三湘.
        assertEquals("1", BackendServer.lastRequest("portal/attached/home/setting/pop/url").query("resource"));
        assertEquals("SANY_BANK", BackendServer.lastRequest("portal/attached/home/setting/pop/url").query("urlCode"));
        assertWeb(page, TcWebViewActivity.class, "https://bank.example/pop?t=9", "三湘");

        BackendServer.putData("portal/attached/home/setting/pop", "{\"popPicUrl\":\"https://img.example/pop.png\",\"urlCode\":\"SANY_BANK\"}");
        HomeActivity home = open();
        // Counted before the tap, so the wait is for the request the pop tap causes, not an
        // earlier one.
        int before = BackendServer.requests("portal/attached/home/setting/pop/url").size();
        AppTest.clickInDialog(R.id.iv_campaign_image);
        AppTest.await("portal/attached/home/setting/pop/url", before);
        assertWeb(AppTest.started(home), TcWebViewActivity.class, "https://bank.example/pop?t=9", "三湘");
    }

    @Test
    public void aFailedMallLoginShowsTheServersMessageAndOpensNothing() {
        BackendServer.putError("v6/AppV6/order/redirectCustomerCloudMall", 0, "商城账号未开通");
        Intent mall = tapMenu(open(), R.id.gv_first_layout, "{\"redirectCode\":\"customerCloudMall\"}", "v6/AppV6/order/redirectCustomerCloudMall");
        // An error answer starts nothing, and the toast carries the server's message;
        // String.valueOf keeps a missing toast from throwing before the assertion can report it.
        assertNull(mall);
        assertTrue(String.valueOf(AppTest.toast()), String.valueOf(AppTest.toast()).contains("商城账号未开通"));
    }
}
