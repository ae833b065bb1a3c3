/*
 * Turns settings-screen events into stored preferences and screen launches. The constructor hands
 * itself to the view. Each callback then reads or writes AppPrefs and uses the view's Context for
 * strings and activity starts. The unit toggle also refreshes the view's summary and notifies
 * RxBus subscribers.
 */
package com.renvetor.miss.keeper.core.presenter;

import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.activity.AboutActivity;
import com.renvetor.miss.keeper.core.activity.IgnoreListActivity;
import com.renvetor.miss.keeper.core.activity.LockScreenSettingsActivity;
import com.renvetor.miss.keeper.core.model.event.TemperatureUnitChangeEvent;
import com.renvetor.miss.keeper.core.service.StickyNotificationService;
import com.renvetor.miss.keeper.core.ui.contract.SettingsContract;

/**
 * Writes each settings switch to AppPrefs, toggles the temperature unit, and opens the screens
 * behind the rows. Every switch but auto lock stores its "off" flag, the inverse of its checked state.
 */
public class SettingsPresenter implements SettingsContract.Presenter {

    /**
     * Supplies the Context for every string and activity start, so it must stay usable for as long
     * as callbacks can arrive.
     */
    private SettingsContract.SettingsView view;

    /**
     * Registers itself through setPresenter while it is still being constructed, so the view must
     * be ready to take it at that point.
     */
    public SettingsPresenter(SettingsContract.SettingsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onUnitClick() {
        // Flips the stored unit: if Celsius is stored now, celsius becomes false and the summary
        // shows settings_unit_f.
        boolean celsius = !AppPrefs.isTemperatureUnitCelsius();
        AppPrefs.setTemperatureUnitCelsius(celsius);
        view.showSummary(view.getContext().getString(celsius ? R.string.settings_unit_c : R.string.settings_unit_f));
        // Posted after the new unit is stored, so a subscriber that reads AppPrefs on this event
        // sees the new value.
        RxBus.get().post(new TemperatureUnitChangeEvent());
    }

    @Override
    public void onIgnoreListClick() {
        IgnoreListActivity.start(view.getContext());
    }

    @Override
    public void onLockScreenSettingsClick() {
        LockScreenSettingsActivity.start(view.getContext());
    }

    @Override
    public void onAboutClick() {
        AboutActivity.start(view.getContext());
    }

    @Override
    public void onAutoLockChanged(boolean checked) {
        // Switching off does not stop the service; its receiver checks this flag on every
        // screen-off, so the next screen-off already follows the new setting.
        AppPrefs.setAutoLockEnabled(checked);
        // The sticky service's screen-off receiver shows the lock screen, so it must be running.
        if (checked) StickyNotificationService.refresh(view.getContext());
    }

    @Override
    public void onSmartNotificationChanged(boolean checked) {
        AppPrefs.setSmartNotificationOff(!checked);
    }

    @Override
    public void onCleanChanged(boolean checked) {
        AppPrefs.setCleanOff(!checked);
    }

    @Override
    public void onBootProtectionChanged(boolean checked) {
        AppPrefs.setBootProtectionOff(!checked);
    }

    @Override
    public void onDailyCastChanged(boolean checked) {
        AppPrefs.setDailyCastOff(!checked);
    }

    @Override
    public void onInstallNotificationChanged(boolean checked) {
        AppPrefs.setInstallNotificationOff(!checked);
    }

    @Override
    public void onRemoveAdsChanged(boolean checked) {
        AppPrefs.setRemoveAdsOff(!checked);
    }
}
