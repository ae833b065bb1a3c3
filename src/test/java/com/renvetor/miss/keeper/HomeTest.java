/*
 * Drives the splash and home screens under Robolectric and checks what they show and which screens
 * they start. setUp points AppUrls.apiBaseUrl at a LoopbackServer that serves JSON files from a
 * per-test temporary folder. It also runs RxJava io work on the calling thread and posts a sticky
 * battery reading of 35.0 °C. tearDown undoes each of these and clears the static daily-cast ad.
 * startHome builds HomeActivity and runs its delayed main-looper work. nextStarted reads and
 * removes the next launched activity, so each later check sees a fresh launch.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.activity.*;
import com.renvetor.miss.keeper.core.model.ResultControlModel;
import com.renvetor.miss.keeper.core.model.event.TemperatureUnitChangeEvent;
import com.renvetor.miss.keeper.core.utils.TemperatureConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import loopback.LoopbackServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Start and home (issue 3): splash to home, the home figures, one-tap boost, exit, drawer, upgrade
 * prompt and daily-cast list. The app's server is the loopback stand-in; io work runs inline.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Fresh empty folder per test; the server reads its responses from here, and write drops
     * "<name>.json" files into it.
     */
    @Rule
    public TemporaryFolder serverDir = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before setUp overwrites the static, so tearDown
     * can put it back.
     */
    private final String defaultApiUrl = AppUrls.apiBaseUrl;
    private LoopbackServer server;
    /**
     * Null unless a test built HomeActivity through startHome or directly; tearDown destroys it
     * only when set.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer(serverDir.getRoot());
        // start returns the base URL the server listens on, so every app request in the test goes
        // to the files in serverDir.
        AppUrls.apiBaseUrl = server.start();
        // Runs work scheduled on Schedulers.io() inline on the subscribing thread, so results are
        // in place once the main looper is idled.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // EXTRA_TEMPERATURE is in tenths of a degree, so 350 is the 35.0 °C reading the home's
        // temperature card starts from.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        // Resetting the hooks restores the real io scheduler; reset and destroy must happen before
        // the server stops so no late request hits a closed server.
        RxJavaHooks.reset();
        server.stop();
        AppUrls.apiBaseUrl = defaultApiUrl;
        // The static survives between tests, so it is cleared here; otherwise one test's
        // daily-cast list could satisfy another's assertion.
        HomeActivity.dailyCastAd = null;
    }

    private HomeActivity startHome() {
        // setup() runs create, start, post-create, resume and visible, so the first frame has
        // happened.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Advances the paused main looper's clock by 4 s, which runs the home's delayed posts
        // (intro and card loading) before the test inspects views.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; otherwise the target class name, which is all most checks
        // compare.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashWithoutAdOpensHomeWithSplashKey() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("traceKey", "push")).setup().get();
        // The first 2 s must not start home; the second idle crosses the splash's wait, after
        // which home opens with the splash's "traceKey" extra carried over as "splashKey".
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull("splash waits for the ad first", nextStarted(splash));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("splashKey"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void payingUserGoesStraightHome() {
        // With the yearly billing flag set, the splash starts home during setup itself, with no
        // looper idling needed.
        AppPrefs.setBillingSkuYearly(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsScoreTemperatureAndCards() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 620;
        // With availMem 620 of totalMem 1000, the home score is expected to read "62" and the
        // "fair" label.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        installApp("a.boots", true);
        installApp("b.plain", false);
        // Of the three packages, c.ignored is excluded, leaving 2 apps in the boost card and 1
        // boot-permission app (a.boots) in the auto-start card.
        installApp("c.ignored", true);
        AppPrefs.addIgnoredPackage("c.ignored");
        // 1536 × 1024 bytes in the cache dir is 1.5 MB, the junk figure the card must show.
        Files.write(new File(app.getCacheDir(), "junk").toPath(), new byte[1536 * 1024]);

        HomeActivity home = startHome();
        assertEquals("62", text(home, R.id.score_text));
        assertEquals(app.getString(R.string.home_score_fair), text(home, R.id.score));
        assertEquals("2 apps are slowing down your phone", text(home, R.id.phone_boost_message));
        assertEquals("1 apps start by themselves", text(home, R.id.auto_kill_message));
        assertEquals("1.5 MB of junk found", text(home, R.id.junk_clean_message));

        // 35.0 °C from the battery plus the home's fixed offset of 0 to 9 degrees
        String shown = text(home, R.id.cpu_temperature);
        // 35 plus a 0–9 offset gives 35 to 44, which the pattern matches; the first two characters
        // are then the Celsius value used below.
        assertTrue(shown, shown.matches("(3[5-9]|4[0-4])\u00B0C"));
        int celsius = Integer.parseInt(shown.substring(0, 2));
        // Re-sending the same 350 reading must keep the same text, which shows the offset is fixed
        // per screen and not redrawn at random.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
        ShadowLooper.idleMainLooper();
        assertEquals("the same reading shows the same temperature", shown, text(home, R.id.cpu_temperature));

        AppPrefs.setTemperatureUnitCelsius(false);
        RxBus.get().post(new TemperatureUnitChangeEvent());
        ShadowLooper.idleMainLooper();
        // After the unit switch and the bus event, the card must show the same Celsius value
        // converted to Fahrenheit.
        assertEquals(TemperatureConverter.convert(celsius, 1) + "\u00B0F", text(home, R.id.cpu_temperature));

        home.findViewById(R.id.btn_cpu_cooler).performClick();
        Intent cooler = shadowOf(home).getNextStartedActivity();
        assertEquals(CpuCoolerActivity.class.getName(), cooler.getComponent().getClassName());
        // The cooler receives the Celsius number as a string even though the card now shows
        // Fahrenheit.
        assertEquals(String.valueOf(celsius), cooler.getStringExtra("temperature"));
    }

    private void installApp(String packageName, boolean startsAtBoot) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        if (startsAtBoot) {
            info.requestedPermissions = new String[]{android.Manifest.permission.RECEIVE_BOOT_COMPLETED};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void boostRunsToHomeResult() {
        HomeActivity home = startHome();
        home.findViewById(R.id.booster).performClick();
        // 15 s of looper time covers the whole boost animation, after which the result screen
        // opens tagged with the HOME source and the boosted flag is saved.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(ResultControlModel.SOURCE_TYPE.HOME,
                ((ResultControlModel) result.getSerializableExtra("result")).getSourceType());
        assertTrue(AppPrefs.isBoostedAlready());
    }

    @Test
    public void boostTappedDuringTheIntroOrLeftMidwayStillEndsInTheResult() {
        // Tapped before the first frame, while the intro still counts.
        controller = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        HomeActivity home = controller.get();
        home.findViewById(R.id.ball).performClick();
        controller.visible();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(ResultActivity.class.getName(), nextStarted(home));

        // Left while the cards slide in, the boost waits for home to come back.
        home.findViewById(R.id.booster).performClick();
        // The second boost starts while the screen is stopped; 15 s of idling must launch nothing,
        // and the result appears only after restart and resume.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // The earlier result intent was already taken by nextStarted above, so a non-null value
        // here would be a new launch.
        assertNull(nextStarted(home));
        controller.restart().resume();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(ResultActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void backOpensExitAdAndOkClosesHome() {
        HomeActivity home = startHome();
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("isExit", false));
        // Opening the exit ad alone does not finish home; only a RESULT_OK coming back from it
        // does.
        assertFalse(home.isFinishing());
        shadowOf(home).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerReachesEveryOtherScreen() {
        HomeActivity home = startHome();
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        // items and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] items = {R.id.nav_settings, R.id.nav_large_file, R.id.nav_backup, R.id.nav_app_manager,
                R.id.nav_lock_screen, R.id.nav_about, R.id.nav_remove_ads, R.id.nav_refresh_ad};
        Class<?>[] screens = {SettingsActivity.class, LargeFileActivity.class, BackupActivity.class,
                AppManagerActivity.class, LockScreenSettingsActivity.class, AboutActivity.class,
                BillingActivity.class, RefreshAdActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when an item handler consumed the id;
            // nextStarted then removes that launch so the next pair is checked on its own.
            assertTrue(drawer.getMenu().performIdentifierAction(items[i], 0));
            assertEquals(screens[i].getName(), nextStarted(home));
        }
    }

    @Test
    public void upgradeDialogOnlyForNewerVersionAndDailyCastStored() throws Exception {
        // The ads list has two entries; the home keeps the first, a.cast, as the daily cast.
        write("ads", "[{\"pkg\":\"a.cast\",\"title\":\"Cast\",\"des\":\"D\"},{\"pkg\":\"b.cast\"}]");
        // versionCode 1 is treated as the installed version, so no upgrade dialog may appear.
        write("upgrade", "{\"versionCode\":1,\"versionName\":\"1.0\",\"message\":\"same\"}");
        startHome();
        assertNull("no dialog for the installed version", ShadowDialog.getLatestDialog());
        assertEquals("a.cast", HomeActivity.dailyCastAd.pkg);
        // Destroyed here so startHome below can replace controller, and tearDown then destroys
        // only the second home.
        controller.destroy();

        // versionCode 2 is newer, so a dialog shows the message; tapping upgrade closes it and
        // opens the given url.
        write("upgrade", "{\"versionCode\":2,\"versionName\":\"1.1\",\"message\":\"Faster scans\",\"url\":\"market://x\"}");
        startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster scans", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.button_upgrade).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://x", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    private void write(String path, String json) throws Exception {
        // The file name is the path plus ".json", written as UTF-8 into the server's folder.
        Files.write(new File(serverDir.getRoot(), path + ".json").toPath(), json.getBytes("UTF-8"));
    }
}
