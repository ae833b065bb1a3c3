/*
 * Binds the lock screen: seven text values from a LockServiceModel, an SUAdViewModel passed on to
 * an included ad card, and eight clickable views that call a LockActionListener. Each setter
 * stores its value, sets a dirty bit and requests a rebind; the model and the card are also
 * observed in slots 3 and 1, so their own change notices come back through onFieldChange and set
 * the same bits. executeBindings reads the bits once under the lock and refreshes only the groups
 * they cover, then always runs both included bindings. Clicks arrive in _internalCallbackOnClick
 * with a source id and read mLockListener at that moment.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.lockservice.LockActionListener;
import com.renvetor.miss.keeper.core.lockservice.SwipeBackLayout;
import com.renvetor.miss.keeper.core.model.LockServiceModel;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.renvetor.miss.keeper.core.view.CircleRoundView;

public class ActivityLockBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click adapters built in the constructor with fixed source ids; the number in a field's name
     * is not its id (mCallback5 carries id 1, mCallback7 carries id 8).
     */
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback9;
    /**
     * Bit 1: second include; 2: lock card; 4: card include; 8: service model; 16: listener; 32:
     * full rebind.
     */
    private long mDirtyFlags;
    public final FrameLayout adContainer;
    public final AdLockTaboolaBinding adLockTaboola;
    public final ImageView batteryIcon;
    public final TextView batteryText;
    public final LinearLayout chargeLayout;
    public final TextView chargingText;
    public final TextView timeText;
    public final CircleRoundView cpuView;
    public final TextView batteryStatusText;
    public final ImageView lockscreenBg;
    public final CircleRoundView memoryView;
    public final TextView shortcutText;
    public final LinearLayout slideViewLayout;
    public final RelativeLayout statusLayout;
    public final CardAdLockLifelyBinding cardAdLockLifely;
    public final SwipeBackLayout swipeBackLayout;
    public final TextView dateText;
    private final TextView memoryActionText;
    private final TextView storageActionText;
    private final TextView cpuActionText;
    private final ImageView actionIcon;
    /**
     * Observed in slot 1 once setLockCard registers it, so its change notices set bit 2.
     */
    private SUAdViewModel mLockCard;
    /**
     * Not observed; each click reads it fresh, so replacing it needs no view update.
     */
    private LockActionListener mLockListener;
    /**
     * Observed in slot 3; a whole-object change sets bit 8 and refreshes the seven texts.
     */
    private LockServiceModel mLockServiceModel;
    public final CircleRoundView storageView;

    static {
        // Twenty-two slots: the root, twelve bound views, the ad container, two include bindings
        // and six views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Slot 13 is the ad container; its two includes fill slots 14 and 15, in the order of the
        // layout arrays.
        sIncludes.setIncludes(13, new String[]{"card_ad_lock_lifely", "ad_lock_taboola"}, new int[]{14, 15}, new int[]{R.layout.card_ad_lock_lifely, R.layout.ad_lock_taboola});
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 16 to 21; none of these views is written by executeBindings.
        sViewsWithIds.put(R.id.lockscreen_bg, 16);
        sViewsWithIds.put(R.id.charge_layout, 17);
        sViewsWithIds.put(R.id.battery_icon, 18);
        sViewsWithIds.put(R.id.charging_textview, 19);
        sViewsWithIds.put(R.id.status_layout, 20);
        sViewsWithIds.put(R.id.slide_view_layout, 21);
    }

    public ActivityLockBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of observed slots, 0 to 3, that onFieldChange handles.
        super(bindingComponent, root, 4);
        // All bits set until invalidateAll narrows them to 32.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.adContainer = (FrameLayout) bindings[13];
        this.adContainer.setTag(null);
        this.adLockTaboola = (AdLockTaboolaBinding) bindings[15];
        // Makes the include answer to this binding, which runs it from executeBindings.
        setContainedBinding(this.adLockTaboola);
        this.batteryIcon = (ImageView) bindings[18];
        this.batteryText = (TextView) bindings[5];
        this.batteryText.setTag(null);
        this.cardAdLockLifely = (CardAdLockLifelyBinding) bindings[14];
        setContainedBinding(this.cardAdLockLifely);
        this.chargeLayout = (LinearLayout) bindings[17];
        this.chargingText = (TextView) bindings[19];
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.cpuView = (CircleRoundView) bindings[9];
        this.cpuView.setTag(null);
        this.batteryStatusText = (TextView) bindings[6];
        this.batteryStatusText.setTag(null);
        this.lockscreenBg = (ImageView) bindings[16];
        this.memoryView = (CircleRoundView) bindings[8];
        this.memoryView.setTag(null);
        this.memoryActionText = (TextView) bindings[10];
        this.memoryActionText.setTag(null);
        this.storageActionText = (TextView) bindings[11];
        this.storageActionText.setTag(null);
        this.cpuActionText = (TextView) bindings[12];
        this.cpuActionText.setTag(null);
        this.actionIcon = (ImageView) bindings[4];
        this.actionIcon.setTag(null);
        this.shortcutText = (TextView) bindings[3];
        this.shortcutText.setTag(null);
        this.slideViewLayout = (LinearLayout) bindings[21];
        this.statusLayout = (RelativeLayout) bindings[20];
        this.storageView = (CircleRoundView) bindings[7];
        this.storageView.setTag(null);
        this.swipeBackLayout = (SwipeBackLayout) bindings[0];
        this.swipeBackLayout.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        setRootTag(root);
        // Source ids 1 to 8 go to shortcutText, actionIcon, storageView, memoryView, cpuView,
        // memoryActionText, storageActionText and cpuActionText in turn, as wired in
        // executeBindings.
        this.mCallback11 = new OnClickListener(this, 6);
        this.mCallback9 = new OnClickListener(this, 4);
        this.mCallback10 = new OnClickListener(this, 5);
        this.mCallback12 = new OnClickListener(this, 7);
        this.mCallback8 = new OnClickListener(this, 3);
        this.mCallback5 = new OnClickListener(this, 1);
        this.mCallback6 = new OnClickListener(this, 2);
        this.mCallback7 = new OnClickListener(this, 8);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 alone triggers every group in executeBindings: 40 and 34 both contain it.
            this.mDirtyFlags = 32;
        }
        // Both includes are invalidated as well, because the parent only runs what they already
        // have pending.
        this.cardAdLockLifely.invalidateAll();
        this.adLockTaboola.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; the screen is pending while either include still has work.
        if (this.cardAdLockLifely.hasPendingBindings() || this.adLockTaboola.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Three variable ids are accepted; any other returns false so the caller knows it was
        // ignored.
        switch (variableId) {
            case BR.lockCard:
                setLockCard((SUAdViewModel) variable);
                return true;
            case BR.lockListener:
                setLockListener((LockActionListener) variable);
                return true;
            case BR.lockServiceModel:
                setLockServiceModel((LockServiceModel) variable);
                return true;
        }
        return false;
    }

    public void setLockCard(SUAdViewModel lockCard) {
        // Moves slot 1's observer to the new card, dropping it from the previous one; with null
        // the slot is simply left unobserved.
        updateRegistration(1, lockCard);
        this.mLockCard = lockCard;
        synchronized (this) {
            // Bit 2 makes the next pass hand the card to the included card binding.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.lockCard);
        // Schedules executeBindings; nothing on screen changes during this call.
        super.requestRebind();
    }

    public SUAdViewModel getLockCard() {
        return this.mLockCard;
    }

    public void setLockListener(LockActionListener lockListener) {
        this.mLockListener = lockListener;
        synchronized (this) {
            // Bit 16 selects no work in executeBindings; the new listener takes effect through the
            // click lookup, and the bit only keeps hasPendingBindings true until the pass.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.lockListener);
        super.requestRebind();
    }

    public void setLockServiceModel(LockServiceModel lockServiceModel) {
        // Registered before the field is stored, so later notices from this model reach
        // onFieldChange as slot 3.
        updateRegistration(3, lockServiceModel);
        this.mLockServiceModel = lockServiceModel;
        synchronized (this) {
            // Bit 8 refreshes the texts; for example flags 8 give 40&8=8 (texts run), 34&8=0 (card
            // kept), 32&8=0 (listeners kept).
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.lockServiceModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the second include, 1 the lock card, 2 the card include and 3 the service
        // model; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeAdLockTaboola((AdLockTaboolaBinding) object, fieldId);
            case 1:
                return onChangeLockCard((SUAdViewModel) object, fieldId);
            case 2:
                return onChangeCardAdLockLifely((CardAdLockLifelyBinding) object, fieldId);
            case 3:
                return onChangeLockServiceModel((LockServiceModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAdLockTaboola(AdLockTaboolaBinding AdLockTaboola, int fieldId) {
        // For the second include only fieldId 0 counts, setting bit 1; executeBindings runs the
        // includes every pass anyway, so this bit mainly keeps hasPendingBindings true.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLockCard(SUAdViewModel LockCard, int fieldId) {
        // A whole-object change of the observed card sets bit 2, which re-sends it to the card
        // include.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeCardAdLockLifely(CardAdLockLifelyBinding CardAdLockLifely, int fieldId) {
        // Sets bit 4 for the card include; like bit 1 it selects no work of its own in
        // executeBindings.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLockServiceModel(LockServiceModel LockServiceModel, int fieldId) {
        // Any whole-object change of the model sets bit 8 and rereads all seven texts; other field
        // ids are ignored.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Locals start null, so when the model is null the text group still runs and pushes nulls
        // to the views.
        String currentTime = null;
        String cpu = null;
        SUAdViewModel lockCard = this.mLockCard;
        LockActionListener lockListener = this.mLockListener;
        String currentDate = null;
        String storage = null;
        String memory = null;
        String battery = null;
        String batteryStatus = null;
        LockServiceModel lockServiceModel = this.mLockServiceModel;
        // 40 = model changed (8) or full rebind (32)
        if ((40 & dirtyFlags) != 0 && lockServiceModel != null) {
            // For example, after setLockServiceModel(null) the flags are 8: the check below fails
            // on null, all seven strings stay null, and the write block further down still runs
            // because its test uses the same mask alone.
            currentTime = lockServiceModel.getCurrentTime();
            cpu = lockServiceModel.getCpu();
            currentDate = lockServiceModel.getCurrentDate();
            storage = lockServiceModel.getStorage();
            memory = lockServiceModel.getMemory();
            battery = lockServiceModel.getBattery();
            batteryStatus = lockServiceModel.getBatteryStatus();
        }
        // 34 = lock card changed (2) or full rebind (32)
        if ((34 & dirtyFlags) != 0) {
            // Passes the card on, null included; the include binding applies it when it is run
            // below.
            this.cardAdLockLifely.setModel(lockCard);
        }
        if ((32 & dirtyFlags) != 0) {
            // Attached only on a full rebind; a new listener needs no reattachment since the
            // adapters call back into this binding.
            this.shortcutText.setOnClickListener(this.mCallback5);
            this.storageView.setOnClickListener(this.mCallback8);
            this.memoryView.setOnClickListener(this.mCallback9);
            this.memoryActionText.setOnClickListener(this.mCallback11);
            this.storageActionText.setOnClickListener(this.mCallback12);
            this.cpuActionText.setOnClickListener(this.mCallback7);
            this.actionIcon.setOnClickListener(this.mCallback6);
            this.cpuView.setOnClickListener(this.mCallback10);
        }
        // Same mask as the read block, so values are pushed only in a pass that also read them or
        // left them null.
        if ((40 & dirtyFlags) != 0) {
            this.storageView.setTitleText(storage);
            TextViewBindingAdapter.setText(this.batteryStatusText, batteryStatus);
            this.memoryView.setTitleText(memory);
            TextViewBindingAdapter.setText(this.dateText, currentDate);
            TextViewBindingAdapter.setText(this.timeText, currentTime);
            TextViewBindingAdapter.setText(this.batteryText, battery);
            this.cpuView.setTitleText(cpu);
        }
        // Includes run after the parent, so the card set above is already in place when its
        // include binds.
        executeBindingsOn(this.cardAdLockLifely);
        executeBindingsOn(this.adLockTaboola);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LockActionListener lockActionListener;
        boolean hasListener;
        switch (sourceId) {
            case 1:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onShortcutClick(callbackArg_0);
                    return;
                }
                return;
            case 2:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onActionIconClick();
                    return;
                }
                return;
            case 3:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onStorageClick();
                    return;
                }
                return;
            case 4:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onMemoryClick();
                    return;
                }
                return;
            case 5:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onCpuClick();
                    return;
                }
                return;
            // Ids 6 to 8 come from the three action texts and call the same handlers as the circle
            // views with ids 4, 3 and 5.
            case 6:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onMemoryClick();
                    return;
                }
                return;
            case 7:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onStorageClick();
                    return;
                }
                return;
            case 8:
                lockActionListener = this.mLockListener;
                hasListener = lockActionListener != null;
                if (hasListener) {
                    lockActionListener.onCpuClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static ActivityLockBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the activity_lock layout tag; anything else, null included, throws.
        if ("layout/activity_lock_0".equals(view.getTag())) {
            return new ActivityLockBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
