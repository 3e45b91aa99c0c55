/*
 * Robolectric tests drive MainActivity through its lifecycle and check what it shows and starts,
 * depending on whether AppLock is installed. Installation is faked by adding a PackageInfo through
 * the shadow package manager. The Answers and Crashlytics stubs write to the log, so ShadowLog
 * lets the tests read back what was sent. Every test installs before launching except one, which
 * installs while the activity is stopped.
 */
package com.brinedor.applock.themes.sunset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String APP = "com.brinedor.applock";
    /**
     * Shared by launch and install, so a package added through its shadow is what the activity
     * sees when it checks installation.
     */
    private final PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();

    private ActivityController<MainActivity> launch() {
        Intent intent = manager.getLaunchIntentForPackage("com.brinedor.applock.themes.sunset");
        // setup() runs create, start, post-create, resume and visible, so views exist with their
        // layout params set before the assertions.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        // Adds a package record with no activities, so AppLock counts as installed but has no
        // launch intent until a test registers a launcher activity.
        shadowOf(manager).installPackage(info);
    }

    /**
     * Also used by FabricManageTest; the Answers stub logs each event as its name, a space and its
     * attribute map.
     */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launchComesUpFullscreenWithSizedPreview() {
        MainActivity activity = launch().get();

        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View preview = activity.findViewById(R.id.img_pre);
        // The xhdpi qualifier gives density 2, so the 640dp screen is 1280 pixels tall; the width
        // uses integer division, 648000 / 1053 = 615.
        assertEquals(1280 - 200, preview.getLayoutParams().height);
        assertEquals(1080 * 600 / 1053, preview.getLayoutParams().width);
        View background = activity.findViewById(R.id.fra_bg);
        // 720 is the 360dp screen width at density 2.
        assertEquals(720, background.getLayoutParams().width);
        assertEquals(459, background.getLayoutParams().height);
        // An empty attribute map prints as {}, so this event carries no attributes.
        assertTrue(logged("Answers").contains("主界面 {}"));
    }

    @Test
    public void buttonLabelFollowsAnInstallMadeWhileAway() {
        ActivityController<MainActivity> controller = launch();
        Button button = controller.get().findViewById(R.id.use_it);
        assertEquals("Download AppLock", button.getText().toString());

        // The same Button is read after the restart, so its label must be refreshed when the
        // activity comes back, not only in onCreate.
        controller.pause().stop();
        install();
        controller.restart().resume();
        assertEquals("Open AppLock", button.getText().toString());
    }

    @Test
    public void tapWhenInstalledOpensTheApp() {
        install();
        // Registering this activity with a MAIN/LAUNCHER filter is what lets
        // getLaunchIntentForPackage resolve for AppLock.
        ComponentName main = new ComponentName(APP, APP + ".Main");
        shadowOf(manager).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(manager).addIntentFilterForActivity(main, filter);
        MainActivity activity = launch().get();

        activity.findViewById(R.id.activity_main).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(logged("Answers").containsAll(List.of("open {}", "应用状态 {values=open}")));
    }

    @Test
    public void openWithoutLauncherEntryReportsTheException() {
        install();

        assertFalse(launch().get().openAppByPackName(APP));
        // Without a launcher entry the open fails, and the first exception reported to Crashlytics
        // must be a NullPointerException.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable instanceof NullPointerException);
    }

    @Test
    public void tapWhenNotInstalledOpensTheStorePage() {
        MainActivity activity = launch().get();

        activity.findViewById(R.id.activity_main).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // %3D is an encoded '=', so the referrer carries utm_source=Plugin_sunset.
        assertEquals("market://details?id=com.brinedor.applock&referrer=utm_source%3DPlugin_sunset", started.getDataString());
        assertTrue(logged("Answers").containsAll(List.of("download {}", "应用状态 {values=download}")));
    }
}
