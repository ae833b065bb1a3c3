/*
 * Exercises the lock screen, the reminder alarms and the sticky notification through Robolectric
 * controllers and shadows, then checks the views, started intents and posted notifications they
 * produce. startLockScreen points the static AppUrls.taboolaBaseUrl at a fresh LoopbackServer plus
 * a path prefix: an empty path serves the recommendation file, while "missing/" leads the tests
 * into the native-ad fallback. It then idles the main looper until a card or a cached ad appears.
 * The base URL, DuNativeAd's test fill and AdManager.nativeAds are static and shared across tests,
 * so tearDown puts each one back.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.activity.CleanJunkActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.LockScreenActivity;
import com.renvetor.miss.keeper.core.activity.ResultActivity;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.alarm.AlarmService;
import com.renvetor.miss.keeper.core.alarm.AlarmTaskManager;
import com.renvetor.miss.keeper.core.service.StickyNotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import loopback.LoopbackServer;

/**
 * Lock screen (battery, recommendation card or ad, swipe), the reminder alarms and the sticky
 * notification, each started the way Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The original base URL, captured at construction so tearDown can restore the static field
     * that startLockScreen overwrites.
     */
    private final String taboolaBaseUrl = AppUrls.taboolaBaseUrl;
    /**
     * Holds only the latest server; startLockScreen replaces it without stopping the old one, so a
     * test that starts the lock screen twice must stop the first server itself.
     */
    private LoopbackServer server;
    /**
     * Controller of the most recent lock screen, kept so a test can destroy that activity.
     */
    private ActivityController<LockScreenActivity> lockController;

    @After
    public void tearDown() {
        // Restores static state so the next test starts with the stored URL, no forced ad fill and
        // no cached ads.
        AppUrls.taboolaBaseUrl = taboolaBaseUrl;
        // Null when a test never started the lock screen.
        if (server != null) server.stop();
        DuNativeAd.clearTestFill();
        AdManager.nativeAds.clear();
    }

    @Test
    public void batteryBroadcastShowsLevelStatusAndDotsOnlyWhileCharging() {
        // Sent as sticky before the activity starts, so its battery receiver gets this intent as
        // soon as it registers; 150 of 200 gives the "75%" checked below.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING));
        LockScreenActivity lock = startLockScreen("missing/");
        assertTrue(hasText(lock, "75%"));
        assertTrue(hasText(lock, "Charging"));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.battery_icon).getVisibility());
        // Read before time passes; after 500 ms the text must be one to three dots and must have
        // changed, which shows the charging animation is ticking.
        String dots = text(lock, R.id.charging_textview);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(dots.matches("\\.{1,3}"));
        assertNotEquals(dots, text(lock, R.id.charging_textview));

        // With status FULL the label changes and the dots are cleared, while the battery icon
        // stays visible.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(hasText(lock, "Charge completed"));
        assertEquals("", text(lock, R.id.charging_textview));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.battery_icon).getVisibility());

        // Closed while charging, the screen's dots stop with it.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING));
        // Stopped before startLockScreen replaces the field, which would otherwise leave this
        // server running with no reference.
        server.stop();
        lock = startLockScreen("missing/");
        // Destroyed at once; if the dots still changed over the next second, their ticking would
        // have outlived the activity.
        lockController.destroy();
        dots = text(lock, R.id.charging_textview);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(dots, text(lock, R.id.charging_textview));
    }

    @Test
    public void recommendationShowsAsCardAndOpensItsPage() {
        // An empty path makes the server answer with the recommendation file, so the card shows
        // its title and source.
        LockScreenActivity lock = startLockScreen("");
        View card = lock.findViewById(R.id.ad_lock_taboola);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(hasText(lock, "Ten habits that keep a phone fast"));
        assertTrue(hasText(lock, "Daily Tips"));
        // The native-ad card is INVISIBLE here, not GONE as it is in the fallback test.
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.card_ad_lock_lifely).getVisibility());

        // The click opens the item's URL from the served file with ACTION_VIEW.
        card.performClick();
        Intent page = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/phone-habits", page.getDataString());
    }

    @Test
    public void failedFetchFallsBackToTheNativeAdWhoseClickOpensHome() {
        // Forces DuNativeAd to load with these texts; tearDown clears the fill.
        DuNativeAd.setTestFill("Lock ad title", "Lock ad text", "Open", null, null);
        LockScreenActivity lock = startLockScreen("missing/");
        // The failed fetch hides the recommendation card entirely (GONE) and shows the ad card
        // instead.
        assertEquals(View.GONE, lock.findViewById(R.id.ad_lock_taboola).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.card_ad_lock_lifely).getVisibility());
        assertTrue(hasText(lock, "Lock ad title"));

        // The loaded ad is cached under its placement key; a click on its first registered view
        // opens HomeActivity and finishes the lock screen.
        DuNativeAd ad = AdManager.nativeAds.get("ad_place_lock_screen");
        ad.getRegisteredViews().get(0).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void swipeFinishesButAShortDragSpringsBack() {
        LockScreenActivity lock = startLockScreen("missing/");
        View swipe = lock.findViewById(R.id.swipeback);
        // Positive only because setup() laid the view out.
        int width = swipe.getWidth();
        assertTrue(width > 0);

        // A sixth of the width is too short: the activity stays open and the first child's
        // translation returns to 0.
        drag(swipe, width / 6);
        assertFalse(lock.isFinishing());
        assertEquals(0F, ((ViewGroup) swipe).getChildAt(0).getTranslationX(), 0F);

        // Two thirds of the width is enough to finish the activity.
        drag(swipe, width * 2 / 3);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void alarmsAreSetAtStartAndAfterBootAndMorningReminderRespectsItsSwitch() {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // Starting the application already scheduled one alarm per task; cancelling them leaves
        // only the alarms that the boot broadcast sets.
        assertEquals(AlarmTaskManager.Task.values().length, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarmManager.cancel(alarm.operation);
        }

        // At local noon today's 1:10 is past, so the daily reset's first run is tomorrow's.
        TimeZone zone = TimeZone.getDefault();
        // The offset is noon minus the time since UTC midnight, so local time reads about 12:00;
        // at 09:00 UTC it is +3 h, at 20:00 UTC it is -8 h, always within int range.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - System.currentTimeMillis() % 86400000L), "noon"));
        try {
            // Idling lets the boot receiver run while the shifted zone is in force; the finally
            // block restores the real zone even when this fails.
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            ShadowLooper.idleMainLooper();
        } finally {
            TimeZone.setDefault(zone);
        }
        Set<String> actions = new HashSet<>();
        ShadowAlarmManager.ScheduledAlarm morning = null;
        // Every alarm must start AlarmService; its action names the task, and the morning alarm is
        // kept for firing below.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
            actions.add(intent.getAction());
            if ("MORNING_NOTIFICATION".equals(intent.getAction())) morning = alarm;
            // The interstitial alarm must lie in the future, not at a past time.
            if ("INTERSTITIAL_AD".equals(intent.getAction())) assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        }
        // One distinct action per task, and as many alarms as actions, so no task is scheduled
        // twice.
        assertEquals(AlarmTaskManager.Task.values().length, actions.size());
        assertEquals(actions.size(), alarms.getScheduledAlarms().size());

        // The alarm fires, Android starts AlarmService with its intent, and a reminder is posted.
        alarms.fireAlarm(morning);
        // Firing only records the service start, so the test creates AlarmService with that
        // recorded intent itself.
        Intent fired = shadowOf(app).getNextStartedService();
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        // One run of the morning reminder posts exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // With the junk-clean reminder switched off, the morning alarm only ever offers a boost.
        AppPrefs.setCleanOff(true);
        // Repeated twelve times, clearing before each run, so that a choice differing between runs
        // is sampled; no run may open CleanJunkActivity.
        for (int i = 0; i < 12; i++) {
            manager.cancelAll();
            Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                assertNotEquals(CleanJunkActivity.class.getName(), target(notification.contentIntent));
            }
        }

        // The smart-notification switch silences the boost and CPU reminders as well.
        AppPrefs.setSmartNotificationOff(true);
        manager.cancelAll();
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        // Same intent with the noon action, so both reminders are checked under the switch.
        Robolectric.buildService(AlarmService.class, new Intent(fired).setAction("NOON_NOTIFICATION"))
                .create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void reminderTapClosesAnOpenResultPage() throws Exception {
        // A plain host activity is needed only to start ResultActivity from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResultActivity.showBoost(host, "10.0 MB");
        // The result page is built from the intent that showBoost recorded, so it is open while
        // the reminder is tapped.
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        Robolectric.buildService(AlarmService.class, new Intent(app, AlarmService.class)
                .setAction("MORNING_NOTIFICATION")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        // Sending the content intent records the start of its target activity, and the test builds
        // that class from the recorded intent; after idling, the result page must be finishing.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(Activity.class), opened).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void stickyNotificationIsPostedRefreshedAndShowsLockScreenOnScreenOff() {
        ServiceController<StickyNotificationService> controller =
                Robolectric.buildService(StickyNotificationService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        // The service posts under id 101; the notification is ongoing, carries three actions and
        // opens HomeActivity when tapped.
        Notification sticky = shadowOf(manager).getNotification(101);
        assertTrue((sticky.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(3, sticky.actions.length);
        assertEquals(HomeActivity.class.getName(), target(sticky.contentIntent));

        // onBoostResult asks the service to refresh; the recorded intent is delivered to the same
        // running instance with startId 2, after which the text is the boost-result string.
        StickyNotificationService.onBoostResult(app);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(StickyNotificationService.class.getName(), refresh.getComponent().getClassName());
        controller.withIntent(refresh).startCommand(0, 2);
        assertEquals(app.getString(R.string.sticky_boost_result), shadowOf(manager).getNotification(101)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // With auto-lock off, screen-off starts no activity; switched on, the same broadcast
        // starts LockScreenActivity while the service is running.
        AppPrefs.setAutoLockEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        AppPrefs.setAutoLockEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        controller.destroy();
    }

    /** Starts the lock screen with the recommendation service at the loopback server plus path. */
    private LockScreenActivity startLockScreen(String path) {
        // Cleared so that answered() cannot count an ad cached by an earlier start.
        AdManager.nativeAds.clear();
        try {
            // The server root is the folder holding the recommendation file; start() returns its
            // base URL, and path is appended to it.
            server = new LoopbackServer(new File(getClass().getResource("/lock/recommendations.get.json").toURI())
                    .getParentFile());
            AppUrls.taboolaBaseUrl = server.start() + path;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        lockController = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity lock = lockController.get();
        // Waits (bounded) for the fetch on the io thread to answer on the main looper.
        for (int i = 0; i < 50 && !answered(lock); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more second lets callbacks posted after the answer run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return lock;
    }

    private static boolean answered(LockScreenActivity lock) {
        // Answered once either card is visible or the native ad has been cached.
        return lock.findViewById(R.id.ad_lock_taboola).getVisibility() == View.VISIBLE
                || lock.findViewById(R.id.card_ad_lock_lifely).getVisibility() == View.VISIBLE
                || AdManager.nativeAds.containsKey("ad_place_lock_screen");
    }

    private static Intent battery(int status) {
        // Level 150 of scale 200 is 75 %; temperature is in tenths of a degree Celsius, so 330 is
        // 33.0 °C.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 330);
    }

    private static void drag(View view, float distance) {
        // Down at x 5, moves to half and then the full distance, and up, 10 ms apart at
        // mid-height, so the gesture is purely horizontal.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2F;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + distance / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5 + distance, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5 + distance, y, 0));
    }

    private static String target(PendingIntent pendingIntent) {
        // Class name of the component saved in the pending intent.
        return shadowOf(pendingIntent).getSavedIntent().getComponent().getClassName();
    }

    private static String text(LockScreenActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    private static boolean hasText(LockScreenActivity lock, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only views actually shown count, so text in a hidden or gone card does not match.
        lock.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) return true;
        }
        return false;
    }
}
