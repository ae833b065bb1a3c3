/*
 * Opens SettingsActivity, finds a row by its visible label and acts on the control beside it, then
 * checks the effect where a reader of that setting shows it. Those readers are HomeActivity's
 * temperature, AlarmService's notifications, ResultActivity's bound rows, the screen-off handling
 * started with StickyNotificationService, the declared package-removed receiver and
 * PhoneBoostActivity's scan count. idle() advances the main looper four seconds so deferred work
 * lands before each check. HomeActivity.dailyCastAd and the Rx io hook are static, and tearDown
 * resets both.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityResultBinding;
import com.renvetor.miss.keeper.core.activity.AboutActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.IgnoreListActivity;
import com.renvetor.miss.keeper.core.activity.IgnoreSelectActivity;
import com.renvetor.miss.keeper.core.activity.LockScreenActivity;
import com.renvetor.miss.keeper.core.activity.LockScreenSettingsActivity;
import com.renvetor.miss.keeper.core.activity.PhoneBoostActivity;
import com.renvetor.miss.keeper.core.activity.ResultActivity;
import com.renvetor.miss.keeper.core.activity.SettingsActivity;
import com.renvetor.miss.keeper.core.activity.UninstallRemindActivity;
import com.renvetor.miss.keeper.core.alarm.AlarmService;
import com.renvetor.miss.keeper.core.model.DailyCastAds;
import com.renvetor.miss.keeper.core.service.StickyNotificationService;
import com.renvetor.miss.keeper.core.utils.AppInfo;
import com.renvetor.miss.keeper.core.utils.TemperatureConverter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Settings: the unit row, each switch as its reader sees it, the rows, and the ignore list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Static state that one test sets; it is cleared so other tests see no daily cast ad and
        // the real io scheduler.
        HomeActivity.dailyCastAd = null;
        RxJavaHooks.reset();
    }

    @Test
    public void unitRowTogglesStoredUnitTextAndHomeTemperature() {
        // Sticky battery temperature of 350 tenths, sent before HomeActivity is created so it can
        // show a temperature at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        String celsius = text(home.get(), R.id.cpu_temperature);
        // Celsius is the default; the message argument shows the actual text if the check fails.
        assertTrue(celsius, celsius.endsWith("\u00B0C"));

        TextView unit = (TextView) control(settings(), R.string.settings_unit);
        assertEquals("\u00B0C", unit.getText().toString());
        ((View) unit.getParent()).performClick();
        idle();

        assertFalse(AppPrefs.isTemperatureUnitCelsius());
        assertEquals("\u00B0F", unit.getText().toString());
        // The Celsius number is parsed and passed through TemperatureConverter.convert with 1; the
        // open HomeActivity must show that result in °F without being recreated.
        int degrees = Integer.parseInt(celsius.replace("\u00B0C", ""));
        assertEquals(TemperatureConverter.convert(degrees, 1) + "\u00B0F", text(home.get(), R.id.cpu_temperature));
        home.pause().stop().destroy();
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity settings = settings();
        // screens and labels are paired by index; clicking each label's row must start the
        // matching activity.
        Class<?>[] screens = {IgnoreListActivity.class, LockScreenSettingsActivity.class, AboutActivity.class};
        int[] labels = {R.string.settings_ignore_list, R.string.settings_lock_screen, R.string.settings_about};
        for (int i = 0; i < labels.length; i++) {
            ((View) label(settings.getWindow().getDecorView(), settings.getString(labels[i])).getParent()).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The clean-reminder switch: off, the morning alarm never posts the junk reminder; on, it does. */
    @Test
    public void cleanReminderSwitchGatesMorningReminder() {
        String junkTitle = app.getString(R.string.notification_junk_clean_title);
        CompoundButton clean = (CompoundButton) control(settings(), R.string.settings_clean_reminder);
        // The switch starts on; the first click turns it off, so 40 morning runs never post the
        // junk title, and the second click turns it back on so some run does.
        assertTrue(clean.isChecked());
        clean.performClick();
        assertEquals(0, morningRunsUntil(junkTitle));
        clean.performClick();
        assertTrue(morningRunsUntil(junkTitle) > 0);
    }

    @Test
    public void resultRowsFollowDailyCastAndRemoveAdsSwitches() {
        // A non-null ad with a title gives the result page a daily cast row to show.
        HomeActivity.dailyCastAd = new DailyCastAds();
        HomeActivity.dailyCastAd.title = "cast";
        SettingsActivity settings = settings();
        ActivityResultBinding shown = resultPage(settings);
        assertEquals(View.VISIBLE, shown.dcAds.getVisibility());
        assertEquals(View.VISIBLE, shown.removeAds.getVisibility());

        // Both switches start on; after they are turned off, a newly opened result page hides both
        // rows.
        control(settings, R.string.settings_daily_cast).performClick();
        control(settings, R.string.settings_remove_ads_reminder).performClick();
        ActivityResultBinding hidden = resultPage(settings);
        assertEquals(View.GONE, hidden.dcAds.getVisibility());
        assertEquals(View.GONE, hidden.removeAds.getVisibility());
    }

    /** Settings' auto-lock switch and the lock-screen settings switch share one value; screen-off follows it. */
    @Test
    public void autoLockSwitchDrivesLockScreenOnScreenOff() {
        SettingsActivity settings = settings();
        CompoundButton autoLock = (CompoundButton) control(settings, R.string.settings_auto_lock);
        // Auto-lock starts off; turning it on starts StickyNotificationService, which is built
        // here from the recorded intent so that screen-off handling is running.
        assertFalse(autoLock.isChecked());
        autoLock.performClick();
        Intent service = shadowOf(settings).getNextStartedService();
        assertEquals(StickyNotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(StickyNotificationService.class, service).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LockScreenSettingsActivity lockSettings = Robolectric.buildActivity(LockScreenSettingsActivity.class).setup().get();
        CompoundButton lockSwitch = (CompoundButton) lockSettings.findViewById(R.id.switch_notification);
        // The lock-screen settings switch reads the same stored value, so it shows on; turning it
        // off there makes the next screen-off start nothing.
        assertTrue(lockSwitch.isChecked());
        lockSwitch.performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installNotificationSwitchGatesUninstallReminder() throws Exception {
        // The app list holds the package about to be removed, so the receiver can find it.
        CleanerMasterApplication.getInstance().setAppList(new ArrayList<>(Collections.singletonList(
                new AppInfo("com.example.gone", "Gone", null, 2048))));
        CompoundButton install = (CompoundButton) control(settings(), R.string.settings_install_notification);
        // After this click, removal starts no activity; a second click restores
        // UninstallRemindActivity.
        install.performClick();
        removePackage("com.example.gone");
        assertNull(shadowOf(app).getNextStartedActivity());

        install.performClick();
        removePackage("com.example.gone");
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallRemindActivity.class.getName(), reminder.getComponent().getClassName());
    }

    @Test
    public void ignoredAppLeavesBoostListUntilRemoved() {
        // The io scheduler is replaced by the immediate one so Rx work runs on the calling thread;
        // tearDown undoes this.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        installLaunchable("com.example.game", "Game");
        installLaunchable("com.example.chat", "Chat");
        // Two launchable apps give a scan count of "2".
        assertEquals("2", boostScanCount());

        Activity select = Robolectric.buildActivity(IgnoreSelectActivity.class).setup().get();
        idle();
        RecyclerView selectList = (RecyclerView) select.findViewById(R.id.recycler_view);
        // Tapping an app in the select list removes its row, stores its package as ignored, and
        // drops the scan count to "1".
        row(selectList, "Game").performClick();
        idle();
        assertNull(row(selectList, "Game"));
        assertEquals(Collections.singleton("com.example.game"), AppPrefs.getIgnoredPackages());
        assertEquals("1", boostScanCount());

        Activity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        idle();
        RecyclerView ignoreList = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The ignore list shows the user-apps header; tapping Game there un-ignores it and the
        // count returns to "2".
        assertNotNull(label(ignoreList, app.getString(R.string.ignore_title_user)));
        row(ignoreList, "Game").performClick();
        idle();
        assertNull(row(ignoreList, "Game"));
        assertEquals("2", boostScanCount());
    }

    private SettingsActivity settings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    /** The view beside a settings label: the unit text or the row's switch. */
    private static View control(Activity activity, int label) {
        // The second child of the label's parent row: a TextView for the unit row, a switch for
        // the others.
        ViewGroup row = (ViewGroup) label(activity.getWindow().getDecorView(), activity.getString(label)).getParent();
        return row.getChildAt(1);
    }

    private static TextView label(View view, String text) {
        // Depth-first search in child order; contentEquals requires the whole text to match, and
        // null means no view matched.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String name) {
        // Measured and laid out at 480 by 800 so the RecyclerView binds its rows before the
        // search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView found = label(list, name);
        return found == null ? null : (View) found.getParent();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the morning alarm until it posts the titled reminder; 0 when it never does in 40 runs. */
    private int morningRunsUntil(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each run clears the notifications first and uses the run number as startId; returns the
        // first run posting the title.
        for (int run = 1; run <= 40; run++) {
            manager.cancelAll();
            Robolectric.buildService(AlarmService.class, new Intent("MORNING_NOTIFICATION")).create().startCommand(0, run);
            for (Notification posted : shadowOf(manager).getAllNotifications()) {
                if (title.equals(posted.extras.getString(Notification.EXTRA_TITLE))) {
                    return run;
                }
            }
        }
        return 0;
    }

    private static ActivityResultBinding resultPage(Activity from) {
        ResultActivity.showHome(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        // The binding is taken from the content view's first child; it stays readable after the
        // activity is destroyed below.
        ActivityResultBinding binding = DataBindingUtil.getBinding(((ViewGroup) result.get().findViewById(android.R.id.content)).getChildAt(0));
        result.pause().stop().destroy();
        return binding;
    }

    /** Robolectric drops the manifest filter's data scheme, so the declared receiver is resolved and called. */
    private void removePackage(String packageName) throws Exception {
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName));
        // The first receiver declared for this action is created by its no-argument constructor
        // and called directly.
        ResolveInfo declared = app.getPackageManager().queryBroadcastReceivers(removed, 0).get(0);
        ((BroadcastReceiver) Class.forName(declared.activityInfo.name).newInstance()).onReceive(app, removed);
        idle();
    }

    private void installLaunchable(String packageName, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the name the list rows show.
        info.applicationInfo.nonLocalizedLabel = name;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        // A MAIN and LAUNCHER filter on a Main activity makes the package count as launchable.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            packages.addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            // The checked exception from the shadow is rethrown so the test fails at once.
            throw new AssertionError(e);
        }
    }

    /** The count phone boost scans, that is, the apps it will boost. */
    private String boostScanCount() {
        // create() alone is enough to set the scan count text; the activity is destroyed after
        // reading it.
        ActivityController<PhoneBoostActivity> boost = Robolectric.buildActivity(PhoneBoostActivity.class).create();
        String count = text(boost.get(), R.id.tv_phoneboost_scan_num);
        boost.destroy();
        return count;
    }

    private static void idle() {
        // Four seconds of looper time run delayed callbacks as well as those already queued.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }
}
