/*
 * Runs the launcher activity on the intent the package manager resolves and lets its delayed
 * hand-over fire. It then builds home from the started intent and prints the texts of its score,
 * CPU and feature cards. Only the score is asserted, as a positive whole number.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way Android does: the launcher activity, with no ad filled, hands over to the
 * home screen, which is then started and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHome() {
        // Home needs a sticky battery state carrying a temperature before it is created.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the main looper clock forward four seconds so the splash's delayed start of home
        // runs.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("splashKey"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The same wait lets home's posted updates fill its cards before they are read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        String score = text(home, R.id.score_text);
        System.out.println("Home screen: score " + score + " (" + text(home, R.id.score) + "), CPU "
                + text(home, R.id.cpu_temperature));
        System.out.println("  " + text(home, R.id.phone_boost_title) + ": " + text(home, R.id.phone_boost_message));
        System.out.println("  " + text(home, R.id.auto_kill_title) + ": " + text(home, R.id.auto_kill_message));
        System.out.println("  " + text(home, R.id.junk_clean_title) + ": " + text(home, R.id.junk_clean_message));
        // parseInt also fails if the score is not a whole number.
        assertTrue(Integer.parseInt(score) > 0);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
