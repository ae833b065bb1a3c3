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
 * Binds the settings screen: seven switches and four clickable rows, with every event forwarded to
 * the Presenter. This class is itself the callback target given to each listener built in the
 * constructor.
 */
public class SettingsBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id alone. All 13 slots are views that get a bound value or listener.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener layoutFiveClickListener;
    private final View.OnClickListener layoutFourClickListener;
    private final View.OnClickListener layoutTwoClickListener;
    public final TextView unitText;
    private final View.OnClickListener unitClickListener;
    private final CompoundButton.OnCheckedChangeListener switchOneListener;
    private final CompoundButton.OnCheckedChangeListener switchTwoListener;
    private final CompoundButton.OnCheckedChangeListener switchThreeListener;
    private final CompoundButton.OnCheckedChangeListener switchFourListener;
    private final CompoundButton.OnCheckedChangeListener switchFiveListener;
    private final CompoundButton.OnCheckedChangeListener switchSixListener;
    private final CompoundButton.OnCheckedChangeListener switchSevenListener;
    private final LinearLayout unitLayout;
    private final LinearLayout layoutTwo;
    private final LinearLayout layoutThree;
    private final LinearLayout layoutFour;
    private final ScrollView scrollView;
    private final SwitchCompat switchOne;
    private final SwitchCompat switchTwo;
    private final SwitchCompat switchThree;
    private final SwitchCompat switchFour;
    private final SwitchCompat switchFive;
    private final SwitchCompat switchSix;
    private final SwitchCompat switchSeven;
    private Presenter presenter;
    private long dirtyFlags;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // No local field is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.unitLayout = (LinearLayout) bindings[1];
        this.unitLayout.setTag(null);
        this.switchOne = (SwitchCompat) bindings[10];
        this.switchOne.setTag(null);
        this.switchTwo = (SwitchCompat) bindings[11];
        this.switchTwo.setTag(null);
        this.switchThree = (SwitchCompat) bindings[12];
        this.switchThree.setTag(null);
        this.layoutTwo = (LinearLayout) bindings[3];
        this.layoutTwo.setTag(null);
        this.switchFour = (SwitchCompat) bindings[4];
        this.switchFour.setTag(null);
        this.layoutThree = (LinearLayout) bindings[5];
        this.layoutThree.setTag(null);
        this.layoutFour = (LinearLayout) bindings[6];
        this.layoutFour.setTag(null);
        this.switchFive = (SwitchCompat) bindings[7];
        this.switchFive.setTag(null);
        this.switchSix = (SwitchCompat) bindings[8];
        this.switchSix.setTag(null);
        this.switchSeven = (SwitchCompat) bindings[9];
        this.switchSeven.setTag(null);
        this.unitText = (TextView) bindings[2];
        this.unitText.setTag(null);
        setRootTag(root);
        // Each number must match a case in the _internalCallback dispatchers below: 1, 2, 4 and 5 in the View
        // overload, and 3 and 6 to 11 in the CompoundButton overload. The case, not the field
        // name, picks the Presenter method; for example, layoutFourClickListener uses 4, which
        // calls onLayoutThreeClick.
        this.layoutTwoClickListener = new OnClickListener(this, 2);
        this.switchFourListener = new OnCheckedChangeListener(this, 3);
        this.unitClickListener = new OnClickListener(this, 1);
        this.switchTwoListener = new OnCheckedChangeListener(this, 10);
        this.switchFiveListener = new OnCheckedChangeListener(this, 6);
        this.switchThreeListener = new OnCheckedChangeListener(this, 11);
        this.layoutFourClickListener = new OnClickListener(this, 4);
        this.switchSevenListener = new OnCheckedChangeListener(this, 8);
        this.switchSixListener = new OnCheckedChangeListener(this, 7);
        this.switchOneListener = new OnCheckedChangeListener(this, 9);
        this.layoutFiveClickListener = new OnClickListener(this, 5);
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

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
        notifyPropertyChanged(4);
        super.requestRebind();
    }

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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Presenter presenter = this.presenter;
        // Preferences are read only here, under bit 2. The switches show stored values as of the
        // last invalidateAll, and a later preference change is not reflected until it runs again.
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
            // Taken from the unitText view's resources: settings_unit_c when the stored unit is
            // Celsius, otherwise settings_unit_f.
            unit = tempUnitC ? this.unitText.getResources().getString(R.string.settings_unit_c) : this.unitText.getResources().getString(R.string.settings_unit_f);
            // All switches except the auto-lock one are checked while their reminder or row is on.
            installNotificationOn = !installNotificationOff;
            bootProtectionOn = !bootProtectionOff;
            cleanOn = !cleanOff;
            removeAdsOn = !removeAdsOff;
            smartNotificationOn = !smartNotificationOff;
            dailyCastOn = !dailyCastOff;
        }
        if ((2 & dirtyFlags) != 0) {
            this.unitLayout.setOnClickListener(this.unitClickListener);
            // Switch to preference to case: switchOne daily cast 9, switchTwo install notification
            // 10, switchThree remove ads 11, switchFour auto lock 3, switchFive smart notification
            // 6, switchSix clean 7, switchSeven boot protection 8.
            CompoundButtonBindingAdapter.setChecked(this.switchOne, dailyCastOn);
            CompoundButtonBindingAdapter.setListeners(this.switchOne, this.switchOneListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchTwo, installNotificationOn);
            CompoundButtonBindingAdapter.setListeners(this.switchTwo, this.switchTwoListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchThree, removeAdsOn);
            CompoundButtonBindingAdapter.setListeners(this.switchThree, this.switchThreeListener, null);
            this.layoutTwo.setOnClickListener(this.layoutTwoClickListener);
            CompoundButtonBindingAdapter.setChecked(this.switchFour, autoLockEnabled);
            CompoundButtonBindingAdapter.setListeners(this.switchFour, this.switchFourListener, null);
            this.layoutThree.setOnClickListener(this.layoutFourClickListener);
            this.layoutFour.setOnClickListener(this.layoutFiveClickListener);
            CompoundButtonBindingAdapter.setChecked(this.switchFive, smartNotificationOn);
            CompoundButtonBindingAdapter.setListeners(this.switchFive, this.switchFiveListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchSix, cleanOn);
            CompoundButtonBindingAdapter.setListeners(this.switchSix, this.switchSixListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchSeven, bootProtectionOn);
            CompoundButtonBindingAdapter.setListeners(this.switchSeven, this.switchSevenListener, null);
            TextViewBindingAdapter.setText(this.unitText, unit);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        Presenter presenter;
        // The flag is true only while presenter is non-null, so a click with no presenter is
        // dropped. Case 3 is not handled here; it belongs to the switch overload.
        boolean presenterJavaLangObjectNull = true;
        switch (sourceId) {
            case 1:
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
                    presenter.onLayoutTwoClick();
                    return;
                }
                return;
            case 4:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onLayoutThreeClick();
                    return;
                }
                return;
            case 5:
                presenter = this.presenter;
                if (presenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    presenter.onLayoutFourClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        Presenter presenter;
        // True only while presenter is non-null. With a null presenter the change is dropped, and
        // the switch keeps its new state.
        boolean presenterJavaLangObjectNull = true;
        switch (sourceId) {
            case 3:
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
        // Only a view carrying this exact layout tag is accepted. Otherwise a RuntimeException
        // names the tag found.
        if ("layout/activity_settings_0".equals(view.getTag())) {
            return new SettingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
