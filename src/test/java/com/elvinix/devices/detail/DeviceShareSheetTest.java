package com.elvinix.devices.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.devices.list.data.MachineData;
import com.hjq.permissions.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import standin.server.BackendServer;

/**
 * The WeChat share sheet (widget_bottom_share_dialog) as the device detail's share button opens it: the screenshot is
 * saved to the gallery, the sheet offers chat and Moments, and a choice hands the picture to the WeChat SDK.
 * Native graphics: the gallery decodes the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceShareSheetTest {

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void shareSheetOffersChatAndMomentsAndHandsTheScreenshotToWeChat() {
        BackendServer.putData("v3/AppV3/rtdata/rtpage/v2", "[{\"serialno\":\"SY20250001\",\"state\":1,\"updatetime\":"
                + System.currentTimeMillis() + "}]");
        // a phone with WeChat, storage granted and its Pictures folder
        AppTest.installWeChat();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.READ_MEDIA_IMAGES,
                Permission.READ_MEDIA_VIDEO, Permission.READ_MEDIA_AUDIO, Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_MEDIA_VISUAL_USER_SELECTED);
        new File(EnvironmentFilesPath.DIRECTORY_PICTURES).mkdirs();

        // the device as the device list hands it to the detail
        MachineData device = new MachineData();
        device.setSerialno("SY20250001");
        device.setMacid("SY20250001");
        device.setDivision("01");
        device.setZehd_spart("28");
        Bundle extras = new Bundle();
        extras.putSerializable("deviceBean", device);
        extras.putInt("devices_style", 1);
        DevicesDetailActivity activity = AppTest.launch(DevicesDetailActivity.class, new Intent().putExtras(extras));
        AppTest.click(activity, R.id.iv_toolbar_right);

        Dialog sheet = AppTest.dialogWith(R.id.ll_share_wechat);
        assertNotNull(AppTest.dialogTexts(), sheet);
        String texts = AppTest.texts(sheet.getWindow().getDecorView());
        assertTrue(texts, texts.contains("微信") && texts.contains("朋友圈"));
        List<Intent> broadcasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        String picture = scan.getData().getPath();
        assertTrue(picture, picture.startsWith(new File(EnvironmentFilesPath.DIRECTORY_PICTURES).getPath()) && picture.endsWith(".jpg"));
        assertTrue(new File(picture).length() > 0);

        AppTest.click(sheet.getWindow().getDecorView(), "微信");
        assertFalse(sheet.isShowing());
        // the served SDK got the picture's request; without a signed WeChat on this phone it sends it nowhere
        boolean handed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            handed |= "MicroMsg.SDK.WXApiImplV10".equals(item.tag) && item.msg.startsWith("sendReq");
        }
        assertTrue(handed);
    }
}
