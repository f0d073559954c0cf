/*
 * Checks the service tab's secondary entries by opening HomeActivity, switching to the service tab
 * and reading the fragment on the pager's current page. Each test first loads canned JSON or an
 * error into BackendServer for one path, then checks the request the screen sent, the text it
 * shows, or the Intent it starts. The setUp sign-in and stored device info must be in place before
 * any launch. The last test skips HomeActivity: it sets up UniAppManager itself and shows the
 * fragment alone.
 */
package com.elvinix.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.home.HomeActivity;
import com.elvinix.me.selfservice.SelfServiceStepActivity;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.SelfServiceDeviceListActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/** The service tab's other jobs: self service, the repair entry's name, device appraisal, the bank page, the other-brand mini-program. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCallServicesTest {

    /**
     * Self-service status list; its answer decides which screen the self-service entry opens.
     */
    private static final String SELF_SERVICE = "v3/AppV3/ss/list";
    /**
     * Preorder settings queried with configCode CALL_TITLE; the first dictValue becomes the repair
     * entry's label.
     */
    private static final String CONFIG = "portal/srvorder/preorder/setting/config";
    /**
     * Module switch queried with moduleName DEVICE_APPRAISAL; an error answer hides the appraisal
     * entry.
     */
    private static final String SWITCH = "portal/srvorder/config/switch";
    /**
     * Returns the bank page URL as a bare JSON string.
     */
    private static final String BANK = "portal/attached/home/setting/pop/url";
    /**
     * Mini-program info lookup, queried by appIds; each item gives a package download url and a
     * version.
     */
    private static final String UNI_APP = "portal/attached/uniApp/info";

    @Before
    public void setUp() {
        // Must run before anything reads the stored user, because requests carry its code and
        // phone.
        AppTest.signIn();
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
    }

    /** Home, then the service tab once its start-up requests have answered. */
    private static HomeActivity serviceTab() {
        // Every call builds a new HomeActivity, so a test can change canned data and call again to
        // see the new answer.
        HomeActivity home = AppTest.launch(HomeActivity.class, new Intent());
        // The extra path argument ties the tab click to the self-service list request.
        AppTest.click(home, R.id.rb_service, SELF_SERVICE);
        // The switch request is the one awaited, so the appraisal entry is known to be resolved
        // before the caller reads the tab.
        AppTest.await(SWITCH, 0);
        return home;
    }

    /**
     * Returns the visible texts of the service tab's fragment, joined into one string for contains
     * checks and failure messages.
     */
    private static String shown(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.vp_content);
        return AppTest.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    @Test
    public void selfServiceOpensTheDeviceListForACertifiedUserAndTheStepsOtherwise() {
        // audit_status 8 is the certified case: the whole ApplyBean travels to the device list
        // under selfServiceInfo.
        BackendServer.putData(SELF_SERVICE, "{\"audit_status\":8,\"real_name\":\"王建国\"}");
        HomeActivity home = serviceTab();
        AppTest.click(home, R.id.ll_self_service);
        Intent list = AppTest.started(home);
        assertEquals(SelfServiceDeviceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("王建国", ((ApplyBean) list.getSerializableExtra("selfServiceInfo")).getReal_name());

        // Any other status, 3 here, sends the user through the application steps, and no bean is
        // checked.
        BackendServer.putData(SELF_SERVICE, "{\"audit_status\":3}");
        home = serviceTab();
        AppTest.click(home, R.id.ll_self_service);
        assertEquals(SelfServiceStepActivity.class.getName(), AppTest.next(home));
    }

    @Test
    public void theRepairEntryTakesItsNameFromTheCallTitleConfig() {
        BackendServer.putData(CONFIG, "[{\"dictCode\":\"1\",\"dictValue\":\"一键呼叫工程师\"}]");
        HomeActivity home = serviceTab();
        // The entry label comes from the CALL_TITLE config, so the query value is checked along
        // with the text.
        assertEquals("CALL_TITLE", BackendServer.lastRequest(CONFIG).query("configCode"));
        assertTrue(shown(home), shown(home).contains("一键呼叫工程师"));
    }

    @Test
    public void deviceAppraisalShowsOnlyWhenTheServerSwitchesItOn() {
        // With no canned error the switch counts as on, and the appraisal entry is shown.
        HomeActivity home = serviceTab();
        assertEquals("DEVICE_APPRAISAL", BackendServer.lastRequest(SWITCH).query("moduleName"));
        assertTrue(shown(home), shown(home).contains("设备评估"));

        // An error with code 0 is enough to keep the entry hidden on a fresh tab.
        BackendServer.putError(SWITCH, 0, "未开启");
        home = serviceTab();
        assertFalse(shown(home), shown(home).contains("设备评估"));
    }

    @Test
    public void theHotlineDialogShowsItsRowsOnACardOfItsOwn() {
        HomeActivity home = serviceTab();
        AppTest.click(home, R.id.ll_contact_server);
        // Finds the open dialog by a row id it contains, since the dialog is reached through a
        // click and not through a reference.
        Dialog dialog = AppTest.dialogWith(R.id.ll_call_type1);
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("服务热线 4000000001"));
        // the window is transparent: the layout's root is the card the rows lie on
        View card = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(card.getBackground());
        // An opaque background proves the rows do not sit straight on the transparent window.
        assertNotEquals(PixelFormat.TRANSPARENT, card.getBackground().getOpacity());
    }

    @Test
    public void theBankEntryOpensThePageTheServerGives() {
        BackendServer.putData(BANK, "\"https://bank.example/sx?token=t1\"");
        HomeActivity home = serviceTab();
        // The click waits for the bank URL request, because the page opens only after the URL
        // arrives.
        AppTest.click(home, R.id.ll_sx_bank, BANK);
        assertEquals("SANY_BANK", BackendServer.lastRequest(BANK).query("urlCode"));
        Intent page = AppTest.started(home);
        assertEquals(TcWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is passed on unchanged, query token included, and the title extra is fixed by
        // the app rather than sent by the server.
        assertEquals("https://bank.example/sx?token=t1", page.getStringExtra("home_item_url"));
        assertEquals("三湘", page.getStringExtra("home_item_title"));
    }

    @Test
    public void theOtherBrandEntranceFetchesItsMiniProgramAndUpdatesIt() throws InterruptedException {
        // HomeActivity sets the mini-program manager up before its tabs
        UniAppManager.getInstance().initUniApp(RuntimeEnvironment.getApplication(), "__UNI__APPID03");
        BackendServer.putData("portal/wkdata/otherBrand/setting/user/entrance", "true");
        // The package url points back at BackendServer's own base address, read from a system
        // property, so the download request reaches it and can be awaited.
        BackendServer.putData(UNI_APP, "[{\"appId\":\"__UNI__APPID03\",\"version\":\"1.0.2\",\"url\":\""
                + System.getProperty(BackendServer.PROPERTY) + "uniapp/__UNI__APPID03.wgt\"}]");
        AppTest.show(new CustomerCallFragment());
        assertEquals("__UNI__APPID03", BackendServer.lastRequest(UNI_APP).query("appIds"));
        // Waits up to 5000 ms for the package download, which runs apart from the main looper; a
        // null result means the update was never fetched.
        assertNotNull(BackendServer.awaitRequest("uniapp/__UNI__APPID03.wgt", 5000));
    }
}
