/*
 * Asks a remote recommendation service for a single item when the lock screen starts and turns the
 * reply into a card model for the view. The request runs on an io thread, and both of its outcomes
 * reach the view on the main thread. The other methods start other screens from the view's
 * context.
 */
package com.renvetor.miss.keeper.core.presenter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.activity.CleanJunkActivity;
import com.renvetor.miss.keeper.core.activity.CpuCoolerActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.LockScreenSettingsActivity;
import com.renvetor.miss.keeper.core.activity.PhoneBoostActivity;
import com.renvetor.miss.keeper.core.model.TaboolaResponse;
import com.renvetor.miss.keeper.core.model.TaboolaViewModel;
import com.renvetor.miss.keeper.core.mvp.contract.LockScreenContract;
import com.renvetor.miss.keeper.core.network.TaboolaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches one recommendation for the lock screen card and opens the screens its shortcuts name.
 */
public class LockScreenPresenter implements LockScreenContract.LockScreenPresenterContract {

    /**
     * Sent as the key argument of every recommendation request.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    private final LockScreenContract.LockScreenView view;

    /**
     * Hands itself to the view, so the view's actions call back into this presenter.
     */
    public LockScreenPresenter(LockScreenContract.LockScreenView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Shows the first recommended item, or null (the ad fallback) when there is none or the
     * request fails.
     */
    @Override
    public void onStart() {
        Context context = view.getContext();
        // Asks for one item, with the device's ANDROID_ID among the request arguments.
        TaboolaService.TaboolaServiceFactory.create()
                .fetchRecommendations("mobile", "text", "mix", "lock_screen", null, true,
                        "Lock Screen", 1, "init",
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                        API_KEY, 640, 360, "recommendation")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TaboolaResponse>() {
                    @Override
                    public void call(TaboolaResponse response) {
                        if (response.list == null || response.list.isEmpty()) {
                            view.showTaboolaView(null);
                            return;
                        }
                        // Only the first item is used; its name, thumbnail URL, branding and link
                        // fill the card.
                        TaboolaResponse.Item item = response.list.get(0);
                        view.showTaboolaView(new TaboolaViewModel(item.name, item.getThumbnailUrl(), item.branding, item.url));
                    }
                }, new Action1<Throwable>() {
                    // With this handler a failed request reaches the view instead of raising
                    // RxJava's OnErrorNotImplementedException.
                    @Override
                    public void call(Throwable throwable) {
                        view.showTaboolaView(null);
                    }
                });
    }

    @Override
    public void openHomeActivity(View view) {
        // The View parameter is not used and shadows the field, so the field is reached as
        // this.view.
        Context context = this.view.getContext();
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * Each shortcut delegates to the target activity's own start helper with the view's context.
     */
    @Override
    public void openJunkClean() {
        CleanJunkActivity.start(view.getContext());
    }

    @Override
    public void openPhoneBoost() {
        PhoneBoostActivity.start(view.getContext());
    }

    @Override
    public void openCpuCooler() {
        // The same stored reading home and the result page pass to the cooler.
        CpuCoolerActivity.start(view.getContext(), AppPrefs.getLastCpuTemperature());
    }

    @Override
    public void openSettings() {
        LockScreenSettingsActivity.start(view.getContext());
    }
}
