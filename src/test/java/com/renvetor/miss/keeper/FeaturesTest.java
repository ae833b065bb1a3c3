/*
 * Runs each cleaner screen on Robolectric's clock. idle() advances the main looper by whole
 * seconds so timed scans and animations finish, then the next started intent is opened as a
 * ResultActivity and its title and description children are checked. A second run of a feature
 * within its recent window expects the fast or plain result instead. Static fields on HomeActivity
 * read by the result page are reset after each test.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.like.LikeButton;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.activity.BillingActivity;
import com.renvetor.miss.keeper.core.activity.CleanJunkActivity;
import com.renvetor.miss.keeper.core.activity.CpuCoolerActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.PhoneBoostActivity;
import com.renvetor.miss.keeper.core.activity.ResultActivity;
import com.renvetor.miss.keeper.core.model.DailyCastAds;
import com.renvetor.miss.keeper.core.model.ResultControlModel;
import com.renvetor.miss.keeper.core.model.event.ResultBackEvent;
import com.renvetor.miss.keeper.core.service.StickyNotificationService;
import com.renvetor.miss.keeper.core.utils.TemperatureConverter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Junk clean, phone boost and CPU cooler, each run from its own screen to the result page, and the
 * result page's rows and rate-us dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    /**
     * Computed in int, then widened; 1048576 fits without overflow, and later products are taken
     * in long.
     */
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts ResultBackEvents received while this instance is registered on the bus.
     */
    private int backEvents;

    @After
    public void tearDown() {
        // Both fields are static and outlive any activity, so each test starts with rate-us
        // unshown and no daily-cast ad.
        HomeActivity.rateUsShown = false;
        HomeActivity.dailyCastAd = null;
    }

    @Test
    public void junkCleanShowsCleanedSizeThenFastResultWhileRecent() {
        CleanJunkActivity clean = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        // Twelve seconds carries the scan and the clean through to the started result.
        idle(12);
        String size = ((TextView) clean.findViewById(R.id.junk_size)).getText().toString();
        // Whole megabytes with one decimal, such as 12.3 MB.
        assertTrue(size, size.matches("\\d+\\.\\d MB"));
        ResultActivity page = open(shadowOf(clean).getNextStartedActivity());
        assertEquals(app.getString(R.string.result_clean_title_hint), title(page));
        // The description embeds the very size string the clean screen showed.
        assertEquals(app.getString(R.string.result_clean_des_hint, size), description(page));

        // A scan within the recent window skips to the fast result, whose back tells home.
        clean = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        // Two seconds is enough for the fast path, which skips the scan.
        idle(2);
        // Forgets services started so far, so the next started service is the one the fast result
        // page starts.
        shadowOf(app).clearStartedServices();
        page = open(shadowOf(clean).getNextStartedActivity());
        assertEquals(app.getString(R.string.result_clean_title_fast_hint), title(page));
        assertEquals(View.GONE, descriptionView(page).getVisibility());
        // Left before the fast result is due, the screen opens nothing.
        ActivityController<CleanJunkActivity> left = Robolectric.buildActivity(CleanJunkActivity.class).create();
        // Finishing and destroying before the delay runs must cancel the pending start.
        left.get().finish();
        left.destroy();
        idle(2);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        // The fast result reports a clean, not a boost, to the sticky notification.
        Robolectric.buildService(StickyNotificationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Runs the started notification service once and reads the text of the notification it
        // posts.
        assertEquals(app.getString(R.string.sticky_clean_result), shadowOf(app.getSystemService(
                NotificationManager.class)).getNotification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Registered only around the back press and removed in finally, so a failure cannot leave
        // this instance on the shared bus.
        RxBus.get().register(this);
        try {
            page.onBackPressed();
            idle(1);
        } finally {
            RxBus.get().unregister(this);
        }
        assertEquals(1, backEvents);
    }

    @Subscribe
    public void onResultBack(ResultBackEvent event) {
        backEvents++;
    }

    @Test
    public void phoneBoostSkipsIgnoredAppsAndReportsFreedMemoryThenFastResult() {
        installLaunchable("com.example.game");
        installLaunchable("com.example.mail");
        // Two launchable apps, one of them ignored, so only the game counts as slowing the phone.
        AppPrefs.addIgnoredPackage("com.example.mail");
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.game", new ColorDrawable(Color.RED));
        // 4096 MB total with 1024 MB free means 3072 MB in use, printed as 3.0 GB.
        setAvailableMemory(1024 * MB);
        // Showing the window runs the animation and so the whole boost: the rise in free memory
        // has to be set before.
        ActivityController<PhoneBoostActivity> controller = Robolectric.buildActivity(PhoneBoostActivity.class).create();
        PhoneBoostActivity boost = controller.get();
        // Right after create, the scan count already shows the one app that is not ignored.
        assertEquals("1", ((TextView) boost.findViewById(R.id.tv_phoneboost_scan_num)).getText().toString());
        assertEquals("Scanning apps. Memory in use: 3.0 GB",
                ((TextView) boost.findViewById(R.id.tv_phoneboost_scan_used)).getText().toString());
        assertEquals("Apps slowing your phone: 1", ((TextView) boost.findViewById(R.id.tv_phoneboost_slow)).getText().toString());

        // The boost will report 1324 - 1024 = 300 MB freed, printed as 300.0 MB.
        setAvailableMemory(1324 * MB);
        controller.start().resume().visible();
        idle(5);
        // The shadow keeps the last package passed to killBackgroundProcesses: the game, not the
        // ignored mail app.
        assertEquals("com.example.game", shadowOf(activityManager()).getBackgroundPackage());
        // The game's icon is a plain colour, which still draws in the round icon view.
        View icon = boost.findViewById(R.id.iv_phoneboost_icon);
        // Drawing the plain-colour icon into a bitmap of the view's size must not throw.
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)));
        ResultActivity page = open(shadowOf(boost).getNextStartedActivity());
        assertEquals(app.getString(R.string.result_boost_title_hint), title(page));
        assertEquals(app.getString(R.string.result_boost_des_hint, "300.0 MB"), description(page));

        // A boost right after the last one goes straight to a fast result, flagged in the
        // serialized model.
        boost = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        Intent fast = shadowOf(boost).getNextStartedActivity();
        assertTrue(((ResultControlModel) fast.getSerializableExtra("result")).isFast());
        assertEquals(View.GONE, descriptionView(open(fast)).getVisibility());
    }

    @Test
    public void cpuCoolerReportsDropInCelsiusThenPlainResultWhileRecent() {
        // Starting from 50, the cooler stores a reading 1 to 3 degrees lower, that is 47 to 49, as
        // the last temperature.
        ResultActivity page = open(cool("50"));
        int drop = 50 - Integer.parseInt(AppPrefs.getLastCpuTemperature());
        assertTrue(drop >= 1 && drop <= 3);
        assertEquals(app.getString(R.string.result_cooler_title_hint), title(page));
        // The drop is shown with the °C suffix.
        assertEquals(app.getString(R.string.result_drop_des_hint, drop + "°C"), description(page));

        // Cooling again from the stored reading, within the recent window, gives the plain
        // description with no drop.
        page = open(cool(AppPrefs.getLastCpuTemperature()));
        assertEquals(app.getString(R.string.result_cooler_des_hint), description(page));
    }

    @Test
    public void cpuCoolerFromResultRowWithoutReadingReportsDropInFahrenheit() {
        // Fahrenheit display for the rest of this test.
        AppPrefs.setTemperatureUnitCelsius(false);
        ResultActivity home = open(startedBy(new Starter() {
            public void start(Context c) { ResultActivity.showHome(c); }
        }));
        // The cooler row starts the cooler with the current reading as its temperature extra.
        row(home, R.string.result_cooler).performClick();
        Intent coolerIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CpuCoolerActivity.class.getName(), coolerIntent.getComponent().getClassName());
        ResultActivity page = open(cool(coolerIntent.getStringExtra("temperature")));
        int before = Integer.parseInt(coolerIntent.getStringExtra("temperature"));
        int after = Integer.parseInt(AppPrefs.getLastCpuTemperature());
        // convert returns a whole number, so each reading is converted first and the two whole
        // results are subtracted.
        int dropF = TemperatureConverter.convert(before, 1) - TemperatureConverter.convert(after, 1);
        assertEquals(app.getString(R.string.result_drop_des_hint, dropF + "°F"), description(page));
    }

    @Test
    public void resultRowsOpenBillingAndTheDailyCastPackage() {
        DailyCastAds ad = new DailyCastAds();
        ad.pkg = "com.example.cast";
        ad.title = "Cast";
        // Placed in home's static slot, which the result page reads for its daily-cast row.
        HomeActivity.dailyCastAd = ad;
        ResultActivity page = open(startedBy(new Starter() {
            public void start(Context c) { ResultActivity.showBoost(c, "10.0 MB"); }
        }));

        View removeAds = row(page, R.string.result_remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        // The visible remove-ads row opens billing.
        removeAds.performClick();
        assertEquals(BillingActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ViewGroup rows = (ViewGroup) page.findViewById(R.id.ad_container).getParent();
        // The daily-cast row is the sibling right after the ad container.
        View dailyCast = rows.getChildAt(rows.indexOfChild(page.findViewById(R.id.ad_container)) + 1);
        assertEquals(View.VISIBLE, dailyCast.getVisibility());
        dailyCast.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertNotNull(open);
        // Opens the store page for the ad's package.
        assertEquals("market://details?id=com.example.cast", open.getDataString());
    }

    @Test
    public void rateUsShowsAfterTheLikesOnceDueAndOnlyOnce() {
        // The first two result pages like the first and third hearts but show no rate-us dialog.
        for (int i = 0; i < 2; i++) {
            ResultActivity page = boostResult();
            assertTrue(like(page, R.id.like_button_1).isLiked() && like(page, R.id.like_button_3).isLiked());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The third result page shows it, with the boosted size in its hint.
        boostResult();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate_us_hint_boost, "10.0 MB"),
                ((TextView) dialog.findViewById(R.id.hint)).getText().toString());

        boostResult();
        // A fourth page in the same session opens no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fiveStarsLeadToTheStorePageAndFewerJustClose() {
        AppPrefs.incrementResultShowCount();
        // Two counted shows up front make the next boost result the third, which brings the
        // dialog.
        AppPrefs.incrementResultShowCount();
        ResultActivity page = boostResult();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((ViewGroup) rate.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        // The fourth star, once submitted, only closes the dialog and opens nothing new.
        rate.findViewById(R.id.btn_submit).performClick();
        assertFalse(rate.isShowing());
        assertSame(rate, ShadowDialog.getLatestDialog());

        HomeActivity.rateUsShown = false; // a new session
        page = boostResult();
        rate = ShadowDialog.getLatestDialog();
        ((ViewGroup) rate.findViewById(R.id.rating_bar)).getChildAt(4).performClick();
        // The fifth star opens a second dialog, whose submit opens this app's store page.
        rate.findViewById(R.id.btn_submit).performClick();
        Dialog fiveStar = ShadowDialog.getLatestDialog();
        assertTrue(fiveStar != rate && fiveStar.isShowing());
        fiveStar.findViewById(R.id.btn_submit).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    // Helpers

    private interface Starter {
        void start(Context context);
    }

    /**
     * Calls a static starter from a bare host activity and returns the intent it started, or null
     * if none.
     */
    private Intent startedBy(Starter starter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.start(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** A boost result page, idled past the likes and the rate-us moment. */
    private ResultActivity boostResult() {
        ResultActivity page = open(startedBy(new Starter() {
            public void start(Context c) { ResultActivity.showBoost(c, "10.0 MB"); }
        }));
        // Three seconds lets the likes and the rate-us moment run.
        idle(3);
        return page;
    }

    /**
     * Builds the cooler with the given reading as its extra, lets its twelve-second run finish and
     * returns the intent it started.
     */
    private Intent cool(String temperature) {
        Intent intent = new Intent(app, CpuCoolerActivity.class).putExtra("temperature", temperature);
        CpuCoolerActivity cooler = Robolectric.buildActivity(CpuCoolerActivity.class, intent).setup().get();
        idle(12);
        return shadowOf(cooler).getNextStartedActivity();
    }

    private ResultActivity open(Intent intent) {
        // Fails at once if the intent does not target the result page.
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static ViewGroup likeLayout(ResultActivity page) {
        // The included result block: child 0 is the title, child 1 the description, and the like
        // buttons sit inside it.
        return (ViewGroup) page.findViewById(R.id.include_result);
    }

    private static String title(ResultActivity page) {
        return ((TextView) likeLayout(page).getChildAt(0)).getText().toString();
    }

    private static TextView descriptionView(ResultActivity page) {
        return (TextView) likeLayout(page).getChildAt(1);
    }

    private static String description(ResultActivity page) {
        return descriptionView(page).getText().toString();
    }

    private static LikeButton like(ResultActivity page, int id) {
        return (LikeButton) likeLayout(page).findViewById(id);
    }

    /** The clickable row whose label has the given text. */
    private static View row(ResultActivity page, int label) {
        String text = page.getString(label);
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.ad_container).getParent();
        // Looks only among the ad container's siblings for a group of exactly two children whose
        // second shows the label; the first match wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 2
                    && ((ViewGroup) child).getChildAt(1) instanceof TextView
                    && text.equals(((TextView) ((ViewGroup) child).getChildAt(1)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void installLaunchable(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A bare package record; the launcher filter added next is what makes it show up as
        // launchable.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private void setAvailableMemory(long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Total is fixed at 4096 MB; only the free amount varies between calls.
        info.totalMem = 4096 * MB;
        info.availMem = available;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
