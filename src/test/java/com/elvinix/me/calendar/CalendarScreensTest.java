/*
 * Tests the personal-data form UpdateUserInfoActivity and the calendar UserCalendarActivity. The
 * form is filled from a CalendarUserInfo passed as "userCalendarInfo". Submitting it sends
 * realName, birthday, sex and type to USER_INFO, then closes on a "true" answer and stays open on
 * "false". The calendar asks for the current month's events from the first day of the month and
 * lists today's events. It validates and posts a new event as a JSON body, carries a device's
 * serial when one is passed in, and refetches the month after a delete.
 */
package com.elvinix.me.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.BackendServer;

/** The user's calendar and the form that completes his personal data before it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    private static final String USER_INFO = "v6/AppV6/calendar/userInfo";
    private static final String MONTH = "v6/AppV6/calendar/monthEvent";
    private static final String ADD = "v6/AppV6/calendar/eventDef";
    private static final String DELETE = "v6/AppV6/calendar/eventDelete";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As PersonDataActivity has it from v6/AppV6/calendar/userInfoGet. */
    private static CalendarUserInfo info(String json) {
        return new Gson().fromJson(json, CalendarUserInfo.class);
    }

    @Test
    public void theFormIsFilledFromTheGivenDataAndSendsIt() {
        // Sex 2 checks the female button and is sent back as "2"; birthdayType 1 is sent as type
        // "1".
        CalendarUserInfo info = info("{\"realName\":\"王建国\",\"sex\":2,\"birthdayType\":1,\"birthdayStr\":\"1990-01-02\"}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCalendarInfo", info);
        // A "true" answer counts as accepted: the form toasts and finishes.
        BackendServer.putData(USER_INFO, "true");
        UpdateUserInfoActivity screen = AppTest.launch(UpdateUserInfoActivity.class, new Intent().putExtras(bundle));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_sex_female)).isChecked());

        AppTest.click(screen, R.id.tx_submit);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(USER_INFO);
        assertEquals("王建国", sent.query("realName"));
        assertEquals("1990-01-02", sent.query("birthday"));
        assertEquals("2", sent.query("sex"));
        assertEquals("1", sent.query("type"));
        assertEquals("数据提交成功！", AppTest.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFormAsksForWhatIsMissingAndStaysOnARefusal() {
        UpdateUserInfoActivity screen = AppTest.launch(UpdateUserInfoActivity.class);
        // With no extra, the name field is still filled, so the form takes the name from outside
        // the bundle.
        assertEquals("王建国", ((EditText) screen.findViewById(R.id.et_user_name)).getText().toString());
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("请选择出生日期", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_user_name)).setText("");
        AppTest.click(screen, R.id.tx_submit);
        // With both the name and the birthday missing, the name message wins, so the name is
        // checked first.
        assertEquals("请输入姓名", AppTest.toast());
        assertNull(BackendServer.lastRequest(USER_INFO));

        CalendarUserInfo info = info("{\"realName\":\"王建国\",\"sex\":1,\"birthdayType\":1,\"birthdayStr\":\"1990-01-02\"}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCalendarInfo", info);
        // A "false" answer must keep the form open.
        BackendServer.putData(USER_INFO, "false");
        UpdateUserInfoActivity refused = AppTest.launch(UpdateUserInfoActivity.class, new Intent().putExtras(bundle));
        AppTest.click(refused, R.id.tx_submit);
        assertFalse(refused.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theCalendarShowsTodaysEventsAndAddsOne() {
        // Formatted with the same pattern that the event body uses for eventTime.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // An eventTime of now puts the event on today, so it appears in today's list.
        BackendServer.putData(MONTH, "[{\"eventUniquecode\":\"E1\",\"content\":\"保养挖掘机\",\"serialNo\":\"SY1\",\"eventTime\":"
                + System.currentTimeMillis() + "}]");
        UserCalendarActivity screen = AppTest.launch(UserCalendarActivity.class);
        // The first eight characters keep the year, the month and both hyphens, and "01" is
        // appended, which names the first day of the current month.
        assertEquals(today.substring(0, 8) + "01", BackendServer.lastRequest(MONTH).query("eventTime"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("保养挖掘机"));
        assertFalse(screen.findViewById(R.id.rl_no_task_view).isShown());

        AppTest.click(screen, R.id.ib_main_ok);
        assertEquals("请输入您的记录", AppTest.toast());
        assertNull(BackendServer.lastRequest(ADD));
        ((EditText) screen.findViewById(R.id.et_input_content)).setText("加油");
        // Requests are counted afresh from here, so the later MONTH count reflects only what the
        // add triggered.
        BackendServer.reset();
        AppTest.click(screen, R.id.ib_main_ok);
        String body = BackendServer.lastRequest(ADD).body;
        assertTrue(body, body.contains("\"content\":\"加油\"") && body.contains("\"eventTime\":\"" + today + "\""));
        // One MONTH request after the add shows the month is refetched exactly once.
        assertEquals(1, BackendServer.requests(MONTH).size());
    }

    @Test
    public void aDeviceGivenByTheDetailScreenGoesWithTheEvent() {
        MachineData machine = new MachineData();
        machine.setSerialno("SY215C001");
        machine.setMachine_nick_name("一号机");
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceData", machine);
        UserCalendarActivity screen = AppTest.launch(UserCalendarActivity.class, new Intent().putExtras(bundle));
        // The device is labelled as serial followed by its nickname in parentheses.
        assertTrue(AppTest.texts(screen).contains("SY215C001(一号机)"));
        // No MONTH answer is scripted here, so the list shows its empty notice.
        assertTrue(screen.findViewById(R.id.rl_no_task_view).isShown());
        ((EditText) screen.findViewById(R.id.et_input_content)).setText("换机油");
        AppTest.click(screen, R.id.ib_main_ok);
        assertTrue(BackendServer.lastRequest(ADD).body.contains("\"serialNo\":\"SY215C001\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void deletingTheOnlyEventOfTheMonthTakesItsMarkOff() {
        BackendServer.putData(MONTH, "[{\"eventUniquecode\":\"E1\",\"content\":\"保养挖掘机\",\"eventTime\":"
                + System.currentTimeMillis() + "}]");
        BackendServer.putData(DELETE, "true");
        UserCalendarActivity screen = AppTest.launch(UserCalendarActivity.class);
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        // Days with events carry the scheme "记" in the current week's calendars.
        assertTrue(calendar.getCurrentWeekCalendars().stream().anyMatch(day -> "记".equals(day.getScheme())));

        // Scripted before the delete, so the refetch that follows it returns an empty month.
        BackendServer.putData(MONTH, "[]");
        View row = AppTest.find(screen.getWindow().getDecorView(), "保养挖掘机");
        // Walks up from the text to the row view that is a direct child of the RecyclerView, the
        // view that takes the long click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AppTest.clickInDialog("确认");
        // Waits for one MONTH request beyond the launch's, which is the refetch after the delete.
        AppTest.await(MONTH, 1);
        assertEquals("E1", BackendServer.lastRequest(DELETE).query("eventCode"));
        assertTrue(screen.findViewById(R.id.rl_no_task_view).isShown());
        // After the empty refetch, no day of the week keeps any scheme.
        assertFalse(calendar.getCurrentWeekCalendars().stream().anyMatch(day -> day.getScheme() != null));
    }
}
