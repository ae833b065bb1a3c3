/*
 * Shows a plain loading layout that back navigation does not close. start opens it from an
 * activity, and startNewTask opens it from any context. A running instance closes itself as soon
 * as it receives a new intent.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvetor.miss.R;

public class LoadingInterstitialActivity extends BaseActivity {
    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoadingInterstitialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_interstitial_ad);
    }

    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, LoadingInterstitialActivity.class);
        // Starts in a task of its own from any context, and clears the activities above an
        // existing instance in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    /**
     * Empty override, so back navigation routed through this method does nothing.
     */
    @Override
    protected void navigateBack(boolean fromKeyEvent) { /* do nothing here */ }
}
