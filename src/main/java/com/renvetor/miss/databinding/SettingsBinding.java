/*
 * Connects the settings screen to a Presenter and to values read from AppPrefs. On a full rebind,
 * executeBindings reads each saved preference and sets the seven switches and the temperature unit
 * text from it. The same pass attaches click listeners to four rows and checked listeners to the
 * switches. Each listener carries a number that routes its event back through one of the two
 * _internalCallback methods. Those methods read the presenter at that moment and pass the event
 * on, or drop it when no presenter is set. All 13 views are found by binding tag.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnCheckedChangeListener;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.ui.contract.SettingsContract.Presenter;

/**
 * Acts as the target for both listener kinds, so this one object receives every click and checked
 * change on the screen.
 */
public class SettingsBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found by its binding tag rather than by resource ID.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built once in the constructor, and the same instance is attached again on each full rebind.
     */
    private final View.OnClickListener aboutClickListener;
    private final View.OnClickListener lockScreenClickListener;
    private final View.OnClickListener ignoreListClickListener;
    /**
     * Public, and also the source of the Resources used to look up the unit strings.
     */
    public final TextView unitText;
    private final View.OnClickListener unitClickListener;
    /**
     * One per switch, each created with its own number so _internalCallbackOnCheckedChanged can
     * tell which switch changed.
     */
    private final CompoundButton.OnCheckedChangeListener dailyCastSwitchListener;
    private final CompoundButton.OnCheckedChangeListener installNotificationSwitchListener;
    private final CompoundButton.OnCheckedChangeListener removeAdsSwitchListener;
    private final CompoundButton.OnCheckedChangeListener autoLockSwitchListener;
    private final CompoundButton.OnCheckedChangeListener smartNotificationSwitchListener;
    private final CompoundButton.OnCheckedChangeListener cleanSwitchListener;
    private final CompoundButton.OnCheckedChangeListener bootProtectionSwitchListener;
    private final LinearLayout unitLayout;
    private final LinearLayout ignoreListLayout;
    private final LinearLayout lockScreenLayout;
    private final LinearLayout aboutLayout;
    private final ScrollView scrollView;
    private final SwitchCompat dailyCastSwitch;
    private final SwitchCompat installNotificationSwitch;
    private final SwitchCompat removeAdsSwitch;
    private final SwitchCompat autoLockSwitch;
    private final SwitchCompat smartNotificationSwitch;
    private final SwitchCompat cleanSwitch;
    private final SwitchCompat bootProtectionSwitch;
    /**
     * Read when an event fires; while it is null, every click and checked change is ignored.
     */
    private Presenter presenter;
    /**
     * Bit 1 marks a presenter change and bit 2 a full rebind; executeBindings also ORs 4 or 8 into
     * its local copy.
     */
    private long dirtyFlags;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // No observable local ids, which matches onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // 13 slots, all filled from binding tags: slot 0 is the scroll view root and the rest are
        // the rows, switches and unit text.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.unitLayout = (LinearLayout) bindings[1];
        this.unitLayout.setTag(null);
        this.dailyCastSwitch = (SwitchCompat) bindings[10];
        this.dailyCastSwitch.setTag(null);
        this.installNotificationSwitch = (SwitchCompat) bindings[11];
        this.installNotificationSwitch.setTag(null);
        this.removeAdsSwitch = (SwitchCompat) bindings[12];
        this.removeAdsSwitch.setTag(null);
        this.ignoreListLayout = (LinearLayout) bindings[3];
        this.ignoreListLayout.setTag(null);
        this.autoLockSwitch = (SwitchCompat) bindings[4];
        this.autoLockSwitch.setTag(null);
        this.lockScreenLayout = (LinearLayout) bindings[5];
        this.lockScreenLayout.setTag(null);
        this.aboutLayout = (LinearLayout) bindings[6];
        this.aboutLayout.setTag(null);
        this.smartNotificationSwitch = (SwitchCompat) bindings[7];
        this.smartNotificationSwitch.setTag(null);
        this.cleanSwitch = (SwitchCompat) bindings[8];
        this.cleanSwitch.setTag(null);
        this.bootProtectionSwitch = (SwitchCompat) bindings[9];
        this.bootProtectionSwitch.setTag(null);
        this.unitText = (TextView) bindings[2];
        this.unitText.setTag(null);
        setRootTag(root);
        // Each number must match a case in the _internalCallback dispatchers below: 1, 2, 4 and 5 in the View
        // overload, and 3 and 6 to 11 in the CompoundButton overload.
        this.ignoreListClickListener = new OnClickListener(this, 2);
        this.autoLockSwitchListener = new OnCheckedChangeListener(this, 3);
        this.unitClickListener = new OnClickListener(this, 1);
        this.installNotificationSwitchListener = new OnCheckedChangeListener(this, 10);
        this.smartNotificationSwitchListener = new OnCheckedChangeListener(this, 6);
        this.removeAdsSwitchListener = new OnCheckedChangeListener(this, 11);
        this.lockScreenClickListener = new OnClickListener(this, 4);
        this.bootProtectionSwitchListener = new OnCheckedChangeListener(this, 8);
        this.cleanSwitchListener = new OnCheckedChangeListener(this, 7);
        this.dailyCastSwitchListener = new OnCheckedChangeListener(this, 9);
        this.aboutClickListener = new OnClickListener(this, 5);
        // executeBindings() attaches these listener fields to the views, so they are all assigned before
        // invalidateAll marks the full rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full rebind and the only bit executeBindings() acts on. Bit 1, set by setPresenter,
            // is recorded but changes no view.
            this.dirtyFlags = 2;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    /**
     * True while any bit is set, including bit 1 from setPresenter.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the presenter id is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.presenter:
                setPresenter((Presenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // The presenter is read when an event fires in a callback, not in executeBindings(), so replacing it
            // needs no rebind.
            this.dirtyFlags |= 1;
        }
        // Tells observers of this binding that the presenter property changed.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so no field change can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean autoLockEnabled = false;
        boolean smartNotificationOn = false;
        String unit = null;
        boolean installNotificationOn = false;
        boolean dailyCastOn = false;
        boolean removeAdsOn = false;
        boolean cleanOn = false;
        boolean bootProtectionOn = false;
        synchronized (this) {
            // Snapshot and clear happen in one locked step, so an invalidateAll during the pass is
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Presenter presenter = this.presenter;
        // Preferences are read only on a full rebind, so a changed preference shows only after
        // invalidateAll and not after setPresenter.
        if ((2 & dirtyFlags) != 0) {
            autoLockEnabled = AppPrefs.isAutoLockEnabled();
            boolean tempUnitC = AppPrefs.isTemperatureUnitCelsius();
            boolean installNotificationOff = AppPrefs.isInstallNotificationOff();
            boolean dailyCastOff = AppPrefs.isDailyCastOff();
            boolean cleanOff = AppPrefs.isCleanOff();
            boolean removeAdsOff = AppPrefs.isRemoveAdsOff();
            boolean bootProtectionOff = AppPrefs.isBootProtectionOff();
            boolean smartNotificationOff = AppPrefs.isSmartNotificationOff();
            // Marks which unit string branch is used.
            if ((2 & dirtyFlags) != 0) {
                if (tempUnitC) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: a Celsius preference picks the settings_unit_c string, otherwise
            // settings_unit_f is used, both read from the unit text view's resources.
            unit = tempUnitC ? this.unitText.getResources().getString(R.string.settings_unit_c) : this.unitText.getResources().getString(R.string.settings_unit_f);
            // All switches except the auto-lock one are checked while their reminder or row is on.
            installNotificationOn = !installNotificationOff;
            bootProtectionOn = !bootProtectionOff;
            // Example: isCleanOff() true gives cleanOn false, so the clean switch shows unchecked.
            cleanOn = !cleanOff;
            removeAdsOn = !removeAdsOff;
            smartNotificationOn = !smartNotificationOff;
            dailyCastOn = !dailyCastOff;
        }
        // This is the same bit as above, so the switches and listeners change only together with
        // the values just read.
        if ((2 & dirtyFlags) != 0) {
            // Click listeners go on the four layout rows: unit, ignore list, lock screen and
            // about.
            this.unitLayout.setOnClickListener(this.unitClickListener);
            // On the first pass each checked state is set before this binding's listener is
            // attached, so restoring the saved state does not reach the presenter.
            CompoundButtonBindingAdapter.setChecked(this.dailyCastSwitch, dailyCastOn);
            // The null third argument passes no inverse-binding listener, so the switch reports
            // only to the callback numbered 9.
            CompoundButtonBindingAdapter.setListeners(this.dailyCastSwitch, this.dailyCastSwitchListener, null);
            CompoundButtonBindingAdapter.setChecked(this.installNotificationSwitch, installNotificationOn);
            CompoundButtonBindingAdapter.setListeners(this.installNotificationSwitch, this.installNotificationSwitchListener, null);
            CompoundButtonBindingAdapter.setChecked(this.removeAdsSwitch, removeAdsOn);
            CompoundButtonBindingAdapter.setListeners(this.removeAdsSwitch, this.removeAdsSwitchListener, null);
            this.ignoreListLayout.setOnClickListener(this.ignoreListClickListener);
            CompoundButtonBindingAdapter.setChecked(this.autoLockSwitch, autoLockEnabled);
            CompoundButtonBindingAdapter.setListeners(this.autoLockSwitch, this.autoLockSwitchListener, null);
            this.lockScreenLayout.setOnClickListener(this.lockScreenClickListener);
            this.aboutLayout.setOnClickListener(this.aboutClickListener);
            CompoundButtonBindingAdapter.setChecked(this.smartNotificationSwitch, smartNotificationOn);
            CompoundButtonBindingAdapter.setListeners(this.smartNotificationSwitch, this.smartNotificationSwitchListener, null);
            CompoundButtonBindingAdapter.setChecked(this.cleanSwitch, cleanOn);
            CompoundButtonBindingAdapter.setListeners(this.cleanSwitch, this.cleanSwitchListener, null);
            CompoundButtonBindingAdapter.setChecked(this.bootProtectionSwitch, bootProtectionOn);
            CompoundButtonBindingAdapter.setListeners(this.bootProtectionSwitch, this.bootProtectionSwitchListener, null);
            // The text comes from the string chosen above, and the adapter skips the update when
            // the text is unchanged.
            TextViewBindingAdapter.setText(this.unitText, unit);
        }
    }

    /**
     * Routes a click by the number given to its OnClickListener: 1 is the unit row, 2 the ignore
     * list, 4 the lock screen and 5 the about row; any other number does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        Presenter presenter;
        // Starts true and is set false when no presenter is set, so the presenter is called only
        // when it is non-null.
        boolean presenterJavaLangObjectNull = true;
        switch (sourceId) {
            case 1:
                // The presenter is read now rather than at bind time, so a presenter set after
                // binding still receives the click.
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onUnitClick();
                    return;
                }
                return;
            case 2:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onIgnoreListClick();
                    return;
                }
                return;
            case 4:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onLockScreenSettingsClick();
                    return;
                }
                return;
            case 5:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onAboutClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Handles checked changes the same way and hands the new checked state to the presenter. For
     * example, turning the clean switch off arrives as 7 and calls onCleanChanged(false).
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        Presenter presenter;
        boolean presenterJavaLangObjectNull = true;
        switch (sourceId) {
            case 3:
                // When no presenter is set the change is dropped, though the switch still shows
                // its new state.
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onAutoLockChanged(callbackArg_1);
                    return;
                }
                return;
            case 6:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onSmartNotificationChanged(callbackArg_1);
                    return;
                }
                return;
            case 7:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onCleanChanged(callbackArg_1);
                    return;
                }
                return;
            case 8:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onBootProtectionChanged(callbackArg_1);
                    return;
                }
                return;
            case 9:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    // The daily cast switch was bound as the inverse of AppPrefs.isDailyCastOff(),
                    // so true here means the user turned it on.
                    presenter.onDailyCastChanged(callbackArg_1);
                    return;
                }
                return;
            case 10:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onInstallNotificationChanged(callbackArg_1);
                    return;
                }
                return;
            case 11:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onRemoveAdsChanged(callbackArg_1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static SettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout, and the message quotes the tag it found.
        if ("layout/activity_settings_0".equals(view.getTag())) {
            return new SettingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
