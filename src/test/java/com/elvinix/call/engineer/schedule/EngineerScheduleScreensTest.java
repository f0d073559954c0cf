/*
 * Robolectric tests for the engineer's schedule screen. The screen first asks servInfo for the
 * engineer's srvBp by user code, then asks the schedule list for one day with that srvBp. setUp
 * puts both answers, with one order holding a start time, a process type and both phone numbers.
 * The tests check the first load for today, a later load for a picked day, and the 4008 call from
 * an order row.
 */
package com.elvinix.call.engineer.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.BackendServer;

/** A phone of today's size (Robolectric's default screen leaves the day list no room under the month). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class EngineerScheduleScreensTest {

    private static final String SERV_INFO = "v3/AppV3/srvAssistant/servInfo";
    private static final String SCHEDULE = "portal/srvorder/srvorder/schedule/list";
    private static final String BIND_4008 = "portal/srvorder/srvorder/call/center/binds";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData(SERV_INFO, "{\"srvBp\":\"BP100\"}");
        BackendServer.putData(SCHEDULE, "{\"items\":[{\"srvNo\":\"SO77\",\"serialNo\":\"SY0001\",\"address\":\"长沙县\","
                + "\"startTime\":\"2026-12-15 01:30:00\",\"color\":\"#FF2800\",\"processTypeTxt\":\"保养\","
                + "\"srvTelNo\":\"13800000001\",\"userTelNo\":\"13900000077\",\"virtualTel\":\"\"}]}");
    }

    @Test
    public void scheduleShowsTodaysOrdersInTheirHour() {
        // As TodayBacklogActivity starts it: no extras.
        EngineerScheduleActivity activity = AppTest.launch(EngineerScheduleActivity.class);

        // Today is formatted as yyyy-MM-dd, the same form the screen sends as scheduleDate and
        // shows in its header.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(SERV_INFO).query("userCode"));
        assertEquals(today, BackendServer.lastRequest(SCHEDULE).query("scheduleDate"));
        assertEquals("BP100", BackendServer.lastRequest(SCHEDULE).query("srvBp"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains(today + " | ") && texts.contains("今日"));
        // The order starts at half past one, so its fields follow the 01:00 hour label and come
        // before the 02:00 label.
        assertTrue(texts, texts.contains("01:00 | SO77 | 2026-12-15 01:30:00 | SY0001 | 长沙县 | 保养 | 02:00"));
    }

    @Test
    public void anotherDayIsAskedForWithTheKnownEngineer() {
        EngineerScheduleActivity activity = AppTest.launch(EngineerScheduleActivity.class);
        // reset clears what the launch recorded, so the requests checked below come only from
        // moving the calendar.
        BackendServer.reset();

        ((CalendarView) activity.findViewById(R.id.calendarView)).scrollToCalendar(2026, 3, 7);
        // Scrolling the calendar selects that day. Month 3 comes back as 03 in the request, so
        // this calendar counts its months from 1.
        AppTest.settle();

        assertEquals("2026-03-07", BackendServer.lastRequest(SCHEDULE).query("scheduleDate"));
        // No second servInfo request is made: the srvBp from the first load is kept and reused for
        // other days.
        assertEquals(0, BackendServer.requests(SERV_INFO).size());
        assertTrue(AppTest.texts(activity).contains("2026-03-07 | 2026 | "));
    }

    @Test
    public void callingTheCustomerOfAnOrderBindsThe4008Line() {
        BackendServer.putData(BIND_4008, "\"4000000077\"");
        EngineerScheduleActivity activity = AppTest.launch(EngineerScheduleActivity.class);

        // The row's phone area binds the 4008 line, with the order number as traceId, the
        // engineer's phone as caller and the customer's as called. virtualTel is empty in setUp,
        // so the bound number is the one dialed.
        activity.findViewById(R.id.ll_phone).performClick();
        AppTest.settle();

        BackendServer.RecordedRequest request = BackendServer.lastRequest(BIND_4008);
        assertEquals("SO77", request.query("traceId"));
        assertEquals("13800000001", request.query("callerTelNo"));
        assertEquals("13900000077", request.query("calledTelNo"));
        assertEquals("tel:4000000077", AppTest.started(activity).getDataString());
    }
}
