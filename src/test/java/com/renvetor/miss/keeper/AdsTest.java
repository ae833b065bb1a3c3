/*
 * Robolectric tests that drive real activities, services and receivers and check what they show or
 * start. Each test builds activities with Robolectric.buildActivity, advances the main looper by
 * fixed times so delayed loads finish, and reads started intents from the shadows. Ad networks are
 * filled through static test hooks. setUp and tearDown reset the static state shared by these
 * hooks and the activities, so tests do not see each other's ads, purchases or app lists.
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
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.ad.AdCacheManager;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.activity.AboutActivity;
import com.renvetor.miss.keeper.core.activity.BillingActivity;
import com.renvetor.miss.keeper.core.activity.FullScreenAdActivity;
import com.renvetor.miss.keeper.core.activity.FullScreenAdMobActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.LoadingInterstitialActivity;
import com.renvetor.miss.keeper.core.activity.ResultActivity;
import com.renvetor.miss.keeper.core.activity.SplashActivity;
import com.renvetor.miss.keeper.core.activity.UninstallRemindActivity;
import com.renvetor.miss.keeper.core.activity.WebActivity;
import com.renvetor.miss.keeper.core.model.event.AdsRemoveEvent;
import com.renvetor.miss.keeper.core.utils.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Ads in every slot (Facebook, then DU), remove ads, desktop shortcuts, the uninstall reminder,
 * about and the privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A sticky battery broadcast with EXTRA_TEMPERATURE 350, which is 35.0 °C in the
        // platform's tenths of a degree, so screens that read the battery temperature get a value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
        // Remote config defaults read by the ad code; tearDown replaces them with an empty map.
        Map<String, Object> config = new HashMap<>();
        config.put("fb_junk_clean_result", "junk-result");
        config.put("facebook_enabled", "true");
        config.put("admob_exit_app", "exit-admob");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        // Static fields outlive a single test, so the AdMob view and any cached ad are cleared
        // before each one.
        HomeActivity.nativeAdView = null;
        AdCacheManager.clearCachedAd();
    }

    @After
    public void tearDown() {
        // Each test-fill hook is static; clearing them here keeps an unfilled test from receiving
        // an earlier test's ad.
        NativeAd.clearTestFill();
        DuNativeAd.clearTestFill();
        NativeExpressAdView.setTestFill(false);
        HomeActivity.nativeAdView = null;
        AdManager.nativeAds.clear();
        BillingServiceStandIn.setPurchasable(false);
        FirebaseRemoteConfig.getInstance().setDefaults(new HashMap<String, Object>());
        // Null matches the state before home has loaded the installed apps.
        CleanerMasterApplication.getInstance().setAppList(null);
    }

    @Test
    public void filledAdIsBoundInHomeResultAndExitSlots() throws Exception {
        // Only Facebook is filled, so every slot should carry the Facebook title.
        NativeAd.setTestFill("Fb title", "Fb body", "Install", null, null, "Brand");
        HomeActivity home = startHome();
        View homeAd = home.findViewById(R.id.layout_ad);
        assertNotNull(findText(homeAd, "Fb title"));
        // A click listener shows the ad was registered for clicks and not just drawn.
        assertTrue(homeAd.hasOnClickListeners());

        ResultActivity.showClean(home, "1.2 GB");
        // showClean starts the result screen from home, and start builds that screen from the
        // intent.
        Activity result = start(shadowOf(home).getNextStartedActivity());
        assertTrue(findText(result.findViewById(R.id.ad_container), "Fb title").hasOnClickListeners());

        // Back on home opens the exit ad, which registers its title, body, button and images.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), exit.getComponent().getClassName());
        Activity full = start(exit);
        View fullAd = full.findViewById(R.id.layout_ad);
        assertTrue(findText(fullAd, "Fb title").hasOnClickListeners());
        // The exit screen shows the call-to-action in upper case: the fill's Install appears as
        // INSTALL.
        assertTrue(findText(fullAd, "INSTALL").hasOnClickListeners());
        assertTrue(findText(fullAd, "Brand").hasOnClickListeners());
    }

    @Test
    public void duIsTriedAfterFacebookAndEmptySlotsStayEmpty() throws Exception {
        // Facebook is left unfilled, so an ad here can only come from DU.
        DuNativeAd.setTestFill("Du title", "Du body", "Open", null, null);
        HomeActivity home = startHome();
        assertNotNull(findText(home.findViewById(R.id.layout_ad), "Du title"));
        ResultActivity.showClean(home, "1.2 GB");
        Activity result = start(shadowOf(home).getNextStartedActivity());
        assertNotNull(findText(result.findViewById(R.id.ad_container), "Du title"));

        // With no network filled, a fresh home must show neither the old title nor a click
        // listener on the slot.
        DuNativeAd.clearTestFill();
        home = startHome();
        assertNull(findText(home.findViewById(R.id.layout_ad), "Du title"));
        assertFalse(home.findViewById(R.id.layout_ad).hasOnClickListeners());
    }

    @Test
    public void refreshAdScreenFromTheDrawerRetriesThenShowsTheAd() throws Exception {
        // Nothing is filled yet, so the refresh screen opened from the drawer first shows the
        // try-again text.
        HomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_refresh_ad, 0);
        Activity refresh = start(shadowOf(home).getNextStartedActivity());
        TextView loading = (TextView) refresh.findViewById(R.id.loading_text);
        assertEquals(app.getString(R.string.ad_try_again), loading.getText().toString());

        NativeAd.setTestFill("Fb title", "Fb body", "Install", null, null);
        // Tapping the try-again text reloads; two seconds of looper time let the new fill arrive.
        loading.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View ad = refresh.findViewById(R.id.layout_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.hasOnClickListeners());
        assertNotNull(findText(ad, "Fb title"));
        // The refresh control becomes visible once an ad is shown.
        assertEquals(View.VISIBLE, refresh.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void loadedAdMobExitViewIsShownOnItsOwnExitScreen() throws Exception {
        NativeExpressAdView.setTestFill(true);
        HomeActivity home = startHome();
        // Opening a feature loads the AdMob exit view; the feature screen itself is not run.
        home.findViewById(R.id.btn_junk_cleaner).performClick();
        // Idling lets the AdMob load finish before back is pressed.
        ShadowLooper.idleMainLooper();
        // Consumes the junk-cleaner intent, so the next started activity read is the exit screen.
        shadowOf(home).getNextStartedActivity();
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenAdMobActivity.class.getName(), exit.getComponent().getClassName());
        Activity admob = start(exit);
        // The exit screen hosts the same view home loaded, as its container's first child.
        assertEquals(HomeActivity.nativeAdView, ((ViewGroup) admob.findViewById(R.id.ad_container)).getChildAt(0));
        admob.findViewById(R.id.btn_exit).performClick();
        // The exit button starts an activity with the exit extra set.
        assertTrue(shadowOf(admob).getNextStartedActivity().getBooleanExtra("exit", false));
    }

    @Test
    public void purchaseReportedByTheStoreRemovesAds() {
        // Makes a bind to BillingServiceStandIn return this instance's binder, so the app talks to
        // it as its billing service.
        BillingServiceStandIn store = Robolectric.setupService(BillingServiceStandIn.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BillingServiceStandIn.class), store.onBind(new Intent()));
        // An array, so the anonymous subscriber can raise a count the test reads.
        final int[] removeEvents = {0};
        Object listener = new Object() {
            @Subscribe
            public void onAdsRemoved(AdsRemoveEvent event) {
                removeEvents[0]++;
            }
        };
        RxBus.get().register(listener);
        try {
            HomeActivity home = startHome();
            BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            billing.findViewById(R.id.btn_purchase).performClick();
            // While nothing is purchasable, a tap yields no purchase request, no stored SKU and no
            // event.
            assertNull(shadowOf(billing).getLastIntentSenderRequest());
            assertFalse(AppPrefs.hasAnyBillingSku());
            assertEquals(0, removeEvents[0]);

            BillingServiceStandIn.setPurchasable(true);
            billing.findViewById(R.id.btn_purchase).performClick();
            assertNotNull(shadowOf(billing).getLastIntentSenderRequest());
            // Feeds back an OK result for sku_yearly under the request code the activity used.
            shadowOf(billing).callOnActivityResult(shadowOf(billing).getLastIntentSenderRequest().requestCode,
                    Activity.RESULT_OK, BillingServiceStandIn.purchaseResult("sku_yearly"));
            // Idling lets the result be processed and the event posted before the checks.
            ShadowLooper.idleMainLooper();
            assertTrue(AppPrefs.hasAnyBillingSku());
            assertEquals(1, removeEvents[0]);
            // One event per purchase, and home reacts to it by hiding its ad layout.
            assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());
        } finally {
            // Unregistered even when an assertion fails, so posts in later tests do not reach this
            // counter.
            RxBus.get().unregister(listener);
        }
    }

    @Test
    public void boostShortcutShowsValueThenAlreadyBoosted() throws Exception {
        Intent shortcut = declaredShortcut("com.renvetor.miss.keeper.core.activity.LauncherBoostActivity");
        // The first run shows a boosted amount from 400 to 599 MB, such as 437MB; a second run
        // right after shows the already-boosted text.
        assertTrue(runShortcut(shortcut).matches("[45]\\d\\dMB"));
        assertEquals("Already Boosted!", runShortcut(shortcut));
        // The clean shortcut shows a digit, a point and a digit followed by GB, such as 1.2GB.
        assertTrue(runShortcut(declaredShortcut("com.renvetor.miss.keeper.core.activity.LauncherCleanActivity"))
                .matches("\\d\\.\\dGB"));
    }

    @Test
    public void removedPackageShowsTheReminderWithItsNameAndSize() throws Exception {
        // 5 MiB, which the reminder formats as 5.0 MB.
        CleanerMasterApplication.getInstance().setAppList(Collections.singletonList(
                new AppInfo("com.example.gone", "Gone App", null, 5L * 1024 * 1024)));
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        // An update with EXTRA_REPLACING true is ignored. The same intent object is then changed
        // in place for each later delivery.
        deliver(removed.putExtra(Intent.EXTRA_REPLACING, true));
        AppPrefs.setInstallNotificationOff(true);
        deliver(removed.putExtra(Intent.EXTRA_REPLACING, false));
        // Neither delivery may start anything: the first is an update, and the second arrives with
        // the reminder switched off.
        assertNull(shadowOf(app).getNextStartedActivity());

        AppPrefs.setInstallNotificationOff(false);
        deliver(removed);
        Intent remind = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallRemindActivity.class.getName(), remind.getComponent().getClassName());
        TextView content = (TextView) start(remind).findViewById(R.id.content);
        assertEquals("Uninstalled Gone App successfully. Released 5.0 MB of junk files.", content.getText().toString());
        // The name and size are highlighted in white, the rest in the text colour: both need a dark card.
        float card = Color.luminance(((ColorDrawable) ((View) content.getParent()).getBackground()).getColor());
        assertTrue(card < 0.2f && Color.luminance(content.getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void aboutShowsVersionAndOpensThePrivacyPolicyPage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The version view shows the package's versionName with a v in front.
        assertEquals("v" + versionName, ((TextView) about.findViewById(R.id.version_view)).getText().toString());
        about.findViewById(R.id.privacy_policy_view).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("param_url");
        // startsWith allows further query parameters after the version.
        assertTrue(url.startsWith(AppUrls.privacyPolicyUrl + "?version=" + versionName));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // After progress 100 and a second of looper time, the bar must be fully transparent.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, page.findViewById(R.id.progress_bar).getAlpha(), 0f);

        // Back goes through the web history while there is one, and closes the page only when
        // there is none.
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Recreated, as on rotation, the page keeps the one fragment that is restored.
        WebActivity again = Robolectric.buildActivity(WebActivity.class, web).setup().recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void loadingScreenStartsInATaskOfItsOwnAndARepeatedStartClosesIt() {
        LoadingInterstitialActivity.startNewTask(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingInterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LoadingInterstitialActivity> loading =
                Robolectric.buildActivity(LoadingInterstitialActivity.class, started).setup();
        assertFalse(loading.get().isFinishing());
        // A second delivery of the same intent to the running screen finishes it.
        loading.newIntent(started);
        assertTrue(loading.get().isFinishing());
    }

    /**
     * Hands the broadcast to the receivers the manifest declares for it (Robolectric's manifest
     * reader drops the receiver's data scheme, so sendBroadcast would match none).
     */
    private void deliver(Intent intent) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    /**
     * Seven seconds of looper time let the shortcut screen finish its delayed work before the
     * result text and the ad are checked.
     */
    private String runShortcut(Intent shortcut) throws Exception {
        Activity launcher = start(shortcut);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        View shown = launcher.findViewById(R.id.include_launcher_boost);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ad_layout).getVisibility());
        return ((TextView) shown.findViewById(R.id.result_text)).getText().toString();
    }

    /** The intent of the desktop shortcut the launcher activity declares for the given screen. */
    private Intent declaredShortcut(String targetClass) throws Exception {
        // Reads the shortcuts XML named in SplashActivity's android.app.shortcuts meta-data.
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, SplashActivity.class), PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt("android.app.shortcuts"));
        String ns = "http://schemas.android.com/apk/res/android";
        // Scans every tag and takes the first intent whose targetClass matches; returns null if
        // none does.
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && "intent".equals(xml.getName())
                    && targetClass.equals(xml.getAttributeValue(ns, "targetClass"))) {
                // Built from the declared action and target package, as the launcher would build
                // it.
                return new Intent(xml.getAttributeValue(ns, "action"))
                        .setClassName(xml.getAttributeValue(ns, "targetPackage"), targetClass);
            }
        }
        return null;
    }

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Four seconds let home's delayed ad loads and looper tasks run before the test inspects
        // it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The target class is taken from the intent's component, so the intent must name one
        // explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    /** The TextView under view whose text is text, or null. */
    private static TextView findText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first in pre-order and returns the first match; the instanceof check
        // stops the search at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
