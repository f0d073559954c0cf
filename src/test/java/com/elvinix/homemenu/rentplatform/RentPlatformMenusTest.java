/*
 * Drives the rental lists' toolbar menus and region filter through Robolectric against canned
 * BackendServer responses. openMenu taps the toolbar icon and takes the newest popup from the
 * shadow application, checking that it shows along with the pop_shadow overlay. Each test then
 * clicks inside that popup's content view and reads either the next started Intent or the last
 * recorded project-list request. setUp runs before every test and signs the user in, keeps the
 * area data and stores the "ids_rent" flag as true.
 */
package com.elvinix.homemenu.rentplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListActivity;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListActivity;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListActivity;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectListActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** The "me" menus of the two rental lists (DeviceListMePop, ProjectListMePop) and the region filter (ProjectListAddrPop). */
@RunWith(RobolectricTestRunner.class)
public class RentPlatformMenusTest {

    /**
     * The project-list endpoint. The region-filter test reads back its most recent request to see
     * which page and place filters were sent.
     */
    private static final String PROJECTS = "v3/TabEvimodelEngineering/app/getTabEvimodelEngineeringList";

    @Before
    public void setUp() {
        AppTest.signIn();
        AppTest.keepAreas();
        // Stores the flag that the entry screen's agreement dialog writes on confirm, so every
        // test starts with the agreement already accepted.
        Hawk.put("ids_rent", true);
    }

    /** Taps the toolbar's "me" icon and returns the menu it opened. */
    private static PopupWindow openMenu(android.app.Activity list) {
        AppTest.click(list, R.id.iv_toolbar_insurance);
        // The popup is not reachable from the activity's views, so it is fetched as the newest
        // popup that the shadow application recorded.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The overlay is checked here so that a test can later prove a menu choice hides it again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.pop_shadow).getVisibility());
        return menu;
    }

    @Test
    public void projectListMenuOpensTheRenterMessagesAndClosesTheShadow() {
        ProjectListActivity list = AppTest.launch(ProjectListActivity.class);
        PopupWindow menu = openMenu(list);
        // Picking "my messages" both navigates and dismisses the menu, and the dismissal is what
        // turns the overlay back to GONE.
        menu.getContentView().findViewById(R.id.tv_my_message).performClick();
        AppTest.settle();
        Intent chats = AppTest.started(list);
        assertEquals(ChatListActivity.class.getName(), chats.getComponent().getClassName());
        // The project list opens the chat list with type "1", while the device list below opens it
        // with type "2".
        assertEquals("1", chats.getStringExtra("type"));
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, list.findViewById(R.id.pop_shadow).getVisibility());
    }

    @Test
    public void deviceListMenuOpensTheOwnProjectsAndTheOwnerMessages() {
        DeviceListActivity list = AppTest.launch(DeviceListActivity.class);
        openMenu(list).getContentView().findViewById(R.id.tv_my_publish).performClick();
        assertEquals(MyPublishProjectListActivity.class.getName(), AppTest.next(list));
        // The menu is opened again because the click above replaced the popup; openMenu always
        // returns the newest one.
        openMenu(list).getContentView().findViewById(R.id.tv_my_message).performClick();
        assertEquals("2", AppTest.started(list).getStringExtra("type"));
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // A fresh row view comes from the adapter with a null convertView, and the position also
        // serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTest.settle();
    }

    @Test
    public void regionFilterOffersTheCitiesThenTheDistrictsAndSendsAllThree() {
        ProjectListActivity list = AppTest.launch(ProjectListActivity.class);
        ((CheckBox) list.findViewById(R.id.cb_addr)).setChecked(true);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cities = pop.findViewById(R.id.lv_city);
        ListView districts = pop.findViewById(R.id.lv_district);
        // Before a city is picked the district list is empty, and the city list holds one entry.
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals(0, districts.getAdapter().getCount());
        clickItem(cities, 0);
        assertEquals(2, districts.getAdapter().getCount());
        // Picking a city fills the districts and reloads from page 1, but the request does not yet
        // carry the city filter.
        assertEquals("1", BackendServer.lastRequest(PROJECTS).query("pageNo"));
        assertNull(BackendServer.lastRequest(PROJECTS).query("workPlaceCity"));

        // The second district sends province, city and district together, and the filter checkbox
        // unchecks itself, which closes the filter.
        clickItem(districts, 1);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(PROJECTS);
        assertEquals("湖南省", sent.query("workPlaceProvince"));
        assertEquals("长沙市", sent.query("workPlaceCity"));
        assertEquals("芙蓉区", sent.query("workPlaceDistrict"));
        assertFalse(((CheckBox) list.findViewById(R.id.cb_addr)).isChecked());
    }
}
