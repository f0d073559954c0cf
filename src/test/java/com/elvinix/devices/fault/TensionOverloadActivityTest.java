/*
 * Robolectric tests for the main-roll tension overload records screen, which is launched with a
 * "mac_id" extra. Each test signs in, seeds or leaves empty the PATH response in BackendServer,
 * and launches the screen. It then checks the query the screen sent, the top row of the list
 * before and after sorting, the empty view, and the error toast.
 */
package com.elvinix.devices.fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.BackendServer;

/** The pile driver's main-roll tension overload records (started from the detail tools with "mac_id"). */
@RunWith(RobolectricTestRunner.class)
public class TensionOverloadActivityTest {

    /**
     * PATH is the key for both BackendServer.putData/putError and lastRequest, so it has to match
     * the path the screen actually calls.
     */
    private static final String PATH = "v3/AppV3/macdata/machine/mainRollTensionOverload";

    @Before
    public void setUp() {
        // Runs before every test, so each launch happens signed in.
        AppTest.signIn();
    }

    private static TensionOverloadActivity launch() {
        return AppTest.launch(TensionOverloadActivity.class, new Intent().putExtra("mac_id", "SY20250006"));
    }

    /**
     * Reads the texts of child 0 of the list, which is the top row as currently laid out.
     */
    private static String firstValue(TensionOverloadActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_data_list);
        return AppTest.texts(list.getChildAt(0));
    }

    @Test
    public void showsThisMonthsOverloadsAndSortsThemByValue() {
        BackendServer.putData(PATH, "[{\"mainRollTensionOverload\":1.5,\"receiveTime\":1735689600000,\"totalWorktime\":10},"
                + "{\"mainRollTensionOverload\":3.25,\"receiveTime\":1735776000000,\"totalWorktime\":12}]");
        TensionOverloadActivity activity = launch();
        BackendServer.RecordedRequest request = BackendServer.lastRequest(PATH);
        assertEquals("SY20250006", request.query("macId"));
        // dateTime is the current month as yyyyMM; for example, a run in March 2025 expects
        // "202503".
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), request.query("dateTime"));
        // The 1.5 record is served first and is shown with two decimals, as "1.50".
        assertTrue(firstValue(activity), firstValue(activity).contains("1.50"));

        // One click on the value sort moves the larger value, 3.25, to the top row.
        activity.findViewById(R.id.ll_sort_value).performClick();
        // Lets the click's posted work finish before the list is read again.
        AppTest.settle();
        assertTrue(firstValue(activity), firstValue(activity).contains("3.25"));
    }

    @Test
    public void emptyMonthAndServerError() {
        // Nothing is put for PATH here, and the screen is expected to show its empty-data view.
        TensionOverloadActivity empty = launch();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_null_data).getVisibility());

        // Error code 0 with a message; the message has to appear in the tv_tips view of the custom
        // toast layout.
        BackendServer.putError(PATH, 0, "设备不存在");
        launch();
        assertEquals("设备不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tips)).getText().toString());
    }
}
