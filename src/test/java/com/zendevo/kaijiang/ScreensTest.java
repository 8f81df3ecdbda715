/*
 * Robolectric tests of LaunchActivity, StartAppActivity and WPAActivity, plus a check of the
 * social library's Gender codes. installActivity makes an app look installed by registering an
 * activity and intent filter with the shadow package manager; tests that skip it see nothing
 * installed. Screens that hand off to another app must stay open until the user comes back, which
 * assertClosesWhenUserComesBack checks.
 */
package com.zendevo.kaijiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.umeng.socialize.bean.Gender;
import com.zendevo.kaijiang.activity.LaunchActivity;
import com.zendevo.kaijiang.activity.StartAppActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

// The small screens that the web app opens: a notification's link, another app, a QQ chat.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void installActivity(String pkg, String action, String category, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The class name is pkg + ".Main" just to give the component a name; the tests match on
        // the package.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            // Implicit startActivity intents only match filters with CATEGORY_DEFAULT, so a scheme
            // filter needs it as well.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    private static void assertClosesWhenUserComesBack(ActivityController<? extends Activity> controller) {
        assertFalse(controller.get().isFinishing());
        // pause, stop and restart act out leaving for the other app and returning; 500 ms of
        // looper time lets a delayed close run before the check.
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void launchActivityKeepsTheLinkAndOpensApp() {
        Intent intent = new Intent().putExtra("url", "#pushproject/9");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();

        // The link is kept under "url" in AppPref, the key App reads and then removes, as AppTest
        // checks.
        assertEquals("#pushproject/9", activity.getSharedPreferences("AppPref", 0).getString("url", null));
        assertEquals(App.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAppActivityOpensAnInstalledAppAndClosesOnReturn() {
        // A MAIN and LAUNCHER filter gives the package a launcher entry, so it can be opened by
        // package name.
        installActivity("com.example.other", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        Intent intent = new Intent().putExtra("packageName", "com.example.other").putExtra("tips", "not installed");
        ActivityController<StartAppActivity> controller = Robolectric.buildActivity(StartAppActivity.class, intent).setup();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.example.other", started.getComponent().getPackageName());
        assertClosesWhenUserComesBack(controller);
    }

    @Test
    public void startAppActivityShowsTheTipsForAnUnknownApp() {
        Intent intent = new Intent().putExtra("packageName", "com.example.missing").putExtra("tips", "请先安装");
        StartAppActivity activity = Robolectric.buildActivity(StartAppActivity.class, intent).setup().get();

        // For a package that isn't installed, the tips extra is shown as a toast, nothing is
        // started and the screen closes.
        assertEquals("请先安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wpaActivityOpensTheQQChatAndClosesOnReturn() {
        // A BROWSABLE VIEW filter for the mqqwpa scheme lets the chat link resolve to this
        // package.
        installActivity("com.tencent.mobileqq", Intent.ACTION_VIEW, Intent.CATEGORY_BROWSABLE, "mqqwpa");
        Intent intent = new Intent().putExtra("qqNum", "123456");
        ActivityController<WPAActivity> controller = Robolectric.buildActivity(WPAActivity.class, intent).setup();

        Intent chat = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("mqqwpa", chat.getData().getScheme());
        // The qqNum extra ends up as the uin query parameter of the chat link.
        assertEquals("123456", chat.getData().getQueryParameter("uin"));
        assertClosesWhenUserComesBack(controller);
    }

    @Test
    public void wpaActivityWithoutQQAsksToInstallIt() {
        Intent intent = new Intent().putExtra("qqNum", "123456");
        WPAActivity activity = Robolectric.buildActivity(WPAActivity.class, intent).setup().get();

        // Without that package a fixed toast is shown instead and the screen closes.
        assertEquals("安装QQ客户端后，才能进行聊天哦～", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void genderCodes() {
        // "0" and "1" map to MALE and FEMALE; "2" and null both give null.
        assertEquals(Gender.MALE, Gender.convertToEmun("0"));
        assertEquals(Gender.FEMALE, Gender.convertToEmun("1"));
        assertNull(Gender.convertToEmun("2"));
        assertNull(Gender.convertToEmun(null));
    }
}
