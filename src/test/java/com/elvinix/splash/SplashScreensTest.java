/*
 * Robolectric tests for the launch path. SplashActivity shows a privacy dialog on first launch,
 * then, after its logo animation, picks the guide, a cached ad, or home. GuideActivity and
 * AdActivity each lead on to home, and SplashFrameActivity opens the splash. The "readed" and
 * "launch" shared preferences decide whether the dialog and the guide appear, while Hawk holds the
 * ad keys and the cloud login. setUp starts AppTest's server without signing in.
 */
package com.elvinix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.config.EVIApplication;
import com.elvinix.home.HomeActivity;
import com.elvinix.splash.advertisement.AdActivity;
import com.elvinix.splash.advertisement.bean.AdBean;
import com.elvinix.splash.guide.GuideActivity;
import com.elvinix.web.WebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The launcher: privacy consent, then the guide on first launch, the cached ad, or home. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The logo animation (700 ms) ends and the splash chooses the next screen. */
    private static void animationEnds() {
        // One second of main-looper time passes the 700 ms animation, and settle then runs
        // whatever its end posted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTest.settle();
    }

    /** As a later launch: the privacy terms were agreed and the guide was seen. */
    private static void launchedBefore() {
        // Both flags are written false, the values a finished first launch leaves. The first test
        // shows agreeing writes readed false, while a missing key reads back as the default true.
        app().getSharedPreferences("readed", Context.MODE_PRIVATE).edit().putBoolean("readed", false).commit();
        app().getSharedPreferences("launch", Context.MODE_PRIVATE).edit().putBoolean("launch", false).commit();
    }

    @Test
    public void firstLaunchAgreesOnlyOnceBothDocumentsAreReadThenInitialisesAndShowsTheGuide() {
        SplashActivity splash = AppTest.launch(SplashActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Both documents start unread, so the button reads 0/2 and stays disabled.
        assertEquals("用户协议 | 隐私政策 | 不同意 | 下一步(0/2) | ", AppTest.dialogTexts());
        assertFalse(privacy.findViewById(R.id.btAgree).isEnabled());

        // Scrolling the first document counts it as read (1/2). The button then moves on to the
        // second document, and scrolling that one turns the label into agree 2/2.
        privacy.findViewById(R.id.webContent1).scrollTo(0, 100);
        assertTrue(AppTest.dialogTexts().contains("下一步(1/2)"));
        AppTest.clickInDialog(R.id.btAgree);
        assertTrue(privacy.findViewById(R.id.webContent2).isShown());
        privacy.findViewById(R.id.webContent2).scrollTo(0, 100);
        assertTrue(AppTest.dialogTexts().contains("同意(2/2)"));
        // No location service exists yet, because initialisation waits for the final agree.
        assertNull(EVIApplication.getInstance().locationService);

        // The final agree closes the dialog, creates the location service, writes readed false and
        // stores device_info. The animation then leads to the guide.
        AppTest.clickInDialog(R.id.btAgree);
        assertFalse(privacy.isShowing());
        assertNotNull(EVIApplication.getInstance().locationService);
        assertFalse(app().getSharedPreferences("readed", Context.MODE_PRIVATE).getBoolean("readed", true));
        assertNotNull(Hawk.get("device_info"));
        animationEnds();
        assertEquals(GuideActivity.class.getName(), AppTest.next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingThePrivacyTermsClosesTheAppAndRemembersNothing() {
        SplashActivity splash = AppTest.launch(SplashActivity.class);
        // Refusing finishes the splash, starts nothing and initialises nothing. readed stays
        // unset, so the default true is read back.
        AppTest.clickInDialog(R.id.btUnAgree);
        animationEnds();
        assertTrue(splash.isFinishing());
        assertNull(AppTest.next(splash));
        assertNull(EVIApplication.getInstance().locationService);
        assertTrue(app().getSharedPreferences("readed", Context.MODE_PRIVATE).getBoolean("readed", true));
    }

    @Test
    public void laterLaunchGoesHomeWithoutDialogAndKeepsTheCloudLoginOfItsExtras() {
        launchedBefore();
        Intent intent = new Intent().putExtra("uname", "13800000001").putExtra("password", "pwd");
        SplashActivity splash = AppTest.launch(SplashActivity.class, intent);
        // A later launch shows no dialog, and the uname and password extras are kept in Hawk as
        // the cloud login before home opens.
        assertNull(ShadowDialog.getLatestDialog());
        animationEnds();
        assertEquals(HomeActivity.class.getName(), AppTest.next(splash));
        assertEquals("13800000001", Hawk.get("login_cloud_name"));
        assertEquals("pwd", Hawk.get("user_cloud_pwd"));
    }

    @Test
    public void aCachedAdIsShownFirstAndAnEmptyOneIsForgotten() throws IOException {
        launchedBefore();
        // Three bytes are enough for the cached ad file to count as present.
        File picture = new File(app().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Hawk.put("ad_image_local_url", picture.getPath());
        SplashActivity splash = AppTest.launch(SplashActivity.class);
        animationEnds();
        assertEquals(AdActivity.class.getName(), AppTest.next(splash));

        File empty = new File(app().getCacheDir(), "empty.png");
        // delete makes sure the path names a missing file. With that path cached, the splash goes
        // home and removes both ad keys.
        empty.delete();
        Hawk.put("ad_image_local_url", empty.getPath());
        Hawk.put("ad_image_loaded", "https://cdn.example/ad.png");
        splash = AppTest.launch(SplashActivity.class);
        animationEnds();
        assertEquals(HomeActivity.class.getName(), AppTest.next(splash));
        assertFalse(Hawk.contains("ad_image_local_url"));
        assertFalse(Hawk.contains("ad_image_loaded"));
    }

    @Test
    public void theGuideSwipedToItsLastPageEntersHome() {
        GuideActivity guide = AppTest.launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Four pages. On the last one, the enter button is the only text.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        AppTest.settle();
        assertEquals("立即体验 | ", AppTest.texts(guide));
        AppTest.click(guide, R.id.tv_enter);
        assertEquals(HomeActivity.class.getName(), AppTest.next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theAdCountsDownAndItsSkipGoesHomeWhileATapOpensItsPage() throws InterruptedException {
        AdBean ad = new AdBean();
        ad.setUrl("https://ad.example/spring");
        // The ad's URL is what a tap opens in WebViewActivity, passed under home_item_url.
        Hawk.put("ad_image_data", ad);
        Hawk.put("ad_image_local_url", new File(app().getCacheDir(), "ad.png").getPath());
        AdActivity page = AppTest.launch(AdActivity.class);
        // The skip label starts its countdown at 2 s.
        assertTrue(AppTest.texts(page).contains("(2s)跳过"));
        AppTest.click(page, R.id.iv_welcome_ad);
        Intent web = AppTest.started(page);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ad.example/spring", web.getStringExtra("home_item_url"));
        // Waits the countdown's two seconds in real time, then expects no further screen to have
        // been started.
        Thread.sleep(2000);
        AppTest.settle();
        assertNull(AppTest.started(page));

        AdActivity skipped = AppTest.launch(AdActivity.class);
        // Skip goes straight home and finishes the ad screen.
        AppTest.click(skipped, R.id.tv_ad_skip);
        assertEquals(HomeActivity.class.getName(), AppTest.next(skipped));
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void theSplashFrameOpensTheSplash() {
        SplashFrameActivity frame = AppTest.launch(SplashFrameActivity.class);
        // The frame's only job checked here is starting the splash.
        assertEquals(SplashActivity.class.getName(), AppTest.next(frame));
    }
}
