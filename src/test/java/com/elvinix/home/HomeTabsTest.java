/*
 * Checks which fragments HomeActivity's ViewPager holds and which page each bottom radio button
 * selects, under Robolectric with a recorded backend. By default the home uses the new layout,
 * which has four pages: home, device, customer service and me. Storing "false" in Hawk gives the
 * old layout, which has three pages and hides the device tab. The new_home extra switches back to
 * the new layout, writes "true" to Hawk and saves the UI version to the server. Other tests cover
 * where a logged-out user is sent, the sign-in reward, and how the engineer role plus the server's
 * answer choose the service page.
 */
package com.elvinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.CustomerCallFragment;
import com.elvinix.call.NewEngineerCall.NewEngineerCallFragment;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.devices.detail.DeviceTabDeciderFragment;
import com.elvinix.home.search.SearchDeviceActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.MeFragment;
import com.elvinix.me.personalinfo.PersonDataActivity;
import com.elvinix.util.EVIUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The home screen as tab host: which pages it holds (new or old home, customer or engineer service) and what they show. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void setUp() {
        AppTest.server();
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
    }

    private static HomeActivity open(Intent intent) {
        return AppTest.home(intent);
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.vp_content);
    }

    private static Class<?> page(HomeActivity home, int position) {
        // Only the class of the adapter's item is compared, not the instance.
        return ((FragmentPagerAdapter) pager(home).getAdapter()).getItem(position).getClass();
    }

    private static String shownPage(HomeActivity home) {
        // Gathers every text of the current page's view, so a test can check content without
        // knowing the page's view ids.
        return AppTest.texts(((FragmentPagerAdapter) pager(home).getAdapter()).getItem(pager(home).getCurrentItem()).getView());
    }

    @Test
    public void theNewHomeHasFourTabsAndEachTabShowsItsPage() {
        HomeActivity home = open(new Intent());
        // With an empty intent and no stored choice, the home has the new layout's four pages.
        assertEquals(4, pager(home).getAdapter().getCount());
        assertEquals(Home2026Fragment.class, page(home, 0));
        assertEquals(DeviceTabDeciderFragment.class, page(home, 1));
        assertEquals(CustomerCallFragment.class, page(home, 2));
        assertEquals(MeFragment.class, page(home, 3));
        assertTrue(shownPage(home).contains("春季设备保养指南"));

        // Each radio button moves the pager to its page: service to 2, me to 3 and device to 1.
        AppTest.click(home, R.id.rb_service);
        assertEquals(2, pager(home).getCurrentItem());
        assertTrue(shownPage(home).contains("设备报修"));
        AppTest.click(home, R.id.rb_me);
        assertEquals(3, pager(home).getCurrentItem());
        assertTrue(shownPage(home).contains("点击登录，体验更多"));
        AppTest.click(home, R.id.rb_device);
        assertEquals(1, pager(home).getCurrentItem());
    }

    @Test
    public void theHomePageSendsALoggedOutUserToLoginAndSignsAUserIn() {
        HomeActivity home = open(new Intent());
        // While logged out, both search and the sign-in button lead to the login screen.
        AppTest.click(home, R.id.iv_title_search);
        assertEquals(LoginActivity.class.getName(), AppTest.next(home));
        AppTest.click(home, R.id.tv_sign);
        assertEquals(LoginActivity.class.getName(), AppTest.next(home));

        AppTest.signIn();
        // The sign-in reward is 5 points and one lottery draw; after signing in, the page shows it
        // as done and the dialog shows the points.
        BackendServer.putData("v3/AppV3/integral/signin", "{\"integral\":5,\"lottery_num\":1}");
        home = open(new Intent());
        AppTest.click(home, R.id.iv_title_search);
        assertEquals(SearchDeviceActivity.class.getName(), AppTest.next(home));
        AppTest.click(home, R.id.tv_sign, "v3/AppV3/integral/signin");
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/integral/signin").form("usercode"));
        assertTrue(shownPage(home).contains("已签到"));
        assertTrue(AppTest.dialogTexts().contains("5"));
    }

    @Test
    public void theOldHomeChosenBeforeHasThreeTabsUnlessTheNewOneIsAskedFor() {
        Hawk.put("home_page_new_or_old_select", "false");
        HomeActivity home = open(new Intent());
        assertEquals(3, pager(home).getAdapter().getCount());
        assertEquals(HomeFragment.class, page(home, 0));
        assertTrue(shownPage(home).contains("春季设备保养指南"));
        // The old layout hides the device tab, so the me tab sits at index 2.
        assertEquals(View.GONE, home.findViewById(R.id.rb_device).getVisibility());
        AppTest.click(home, R.id.rb_me);
        assertEquals(2, pager(home).getCurrentItem());

        AppTest.signIn();
        // The extra overrides the stored "false" and rewrites the choice to "true".
        home = open(new Intent().putExtra("new_home", 1));
        assertEquals("true", Hawk.get("home_page_new_or_old_select"));
        assertEquals(4, pager(home).getAdapter().getCount());
        AppTest.await("portal/attached/user/setting/personal/save", 0);
        String body = BackendServer.lastRequest("portal/attached/user/setting/personal/save").body;
        // The body is only searched for the key and the value, so their exact JSON layout does not
        // matter here.
        assertTrue(body, body.contains("uiVersion") && body.contains("2.0"));
    }

    @Test
    public void aServiceEngineerGetsTheEngineersServicePage() {
        AppTest.signIn();
        UserConfigBean config = Hawk.get("user_config");
        // Setting role group 3 on the first role and storing the config back is what makes this
        // user an engineer.
        config.getListRole().get(0).setRole_group_id(3);
        Hawk.put("user_config", config);
        // the home page loads the user's config again: the server's is the engineer's too
        BackendServer.putData("v3/AppV3/user/setting/user1", new com.google.gson.Gson().toJson(config));
        // The server also answers true, so the engineer page is chosen and both the static flag
        // and the stored flag are set.
        BackendServer.putData("v6/AppV6/IntelligentDispatching/isZjSrvNew", "true");
        HomeActivity home = open(new Intent());
        AppTest.await("v6/AppV6/IntelligentDispatching/isZjSrvNew", 0);
        assertEquals(NewEngineerCallFragment.class, page(home, 2));
        assertTrue(HomeActivity.isServiceEngineer);
        assertEquals(Boolean.TRUE, Hawk.get("showEngineerCall"));

        // an engineer the server does not count (any more) keeps the page he had
        BackendServer.putData("v6/AppV6/IntelligentDispatching/isZjSrvNew", "false");
        home = open(new Intent());
        AppTest.await("v6/AppV6/IntelligentDispatching/isZjSrvNew", 0);
        assertFalse(HomeActivity.isServiceEngineer);
        // showEngineerCall is still stored from the first open, so the engineer page stays
        // although the server now says false.
        assertEquals(NewEngineerCallFragment.class, page(home, 2));
        // Once the stored flag is deleted, the same false answer leaves the customer service page
        // at index 2.
        Hawk.delete("showEngineerCall");
        home = open(new Intent());
        AppTest.await("v6/AppV6/IntelligentDispatching/isZjSrvNew", 0);
        assertEquals(CustomerCallFragment.class, page(home, 2));
    }

    @Test
    public void theMeTabAsksALoggedOutUserToLogInAndShowsTheUserOnceLoggedIn() {
        HomeActivity home = open(new Intent());
        AppTest.click(home, R.id.rb_me);
        AppTest.click(home, R.id.ll_user_info);
        Intent login = AppTest.started(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the screen to open after login in its data extra.
        assertEquals(PersonDataActivity.class.getName(), login.getStringExtra("data"));

        AppTest.signIn();
        home = open(new Intent());
        AppTest.click(home, R.id.rb_me);
        String shown = shownPage(home);
        // The phone number is shown masked in its middle digits, with the user's name and role
        // label.
        assertTrue(shown, shown.contains("王建国") && shown.contains("138****0001") && shown.contains("个人机主"));
    }

    @Test
    public void theServiceTabSendsALoggedOutUserToLoginAndAUserToTheMapOfHisServiceableDevice() {
        HomeActivity home = open(new Intent());
        AppTest.click(home, R.id.rb_service);
        AppTest.click(home, R.id.ll_device_call);
        assertEquals(LoginActivity.class.getName(), AppTest.next(home));

        AppTest.signIn();
        // Only SY1 allows machine service, so the map opens with SY1 as the selected device.
        BackendServer.putData("v3/AppV3/user/machine/rtdata", "[{\"serialno\":\"SY1\",\"function_machine_service\":1},"
                + "{\"serialno\":\"SY2\",\"function_machine_service\":0}]");
        // A true answer on this entrance shows the other-brand service entry on the service page.
        BackendServer.putData("portal/wkdata/otherBrand/setting/user/entrance", "true");
        home = open(new Intent());
        AppTest.click(home, R.id.rb_service);
        assertTrue(shownPage(home).contains("其他品牌服务"));
        AppTest.click(home, R.id.ll_device_call, "v3/AppV3/user/machine/rtdata");
        Intent map = AppTest.started(home);
        assertEquals(UserDeviceMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("SY1", map.getStringExtra("selected_device"));
    }
}
