/*
 * Binds the launcher layout, whose frame in slot 1 hosts two included layouts, one with ads and
 * one without, each with its own binding object. Both children are registered as contained
 * bindings, and invalidateAll, hasPendingBindings and executeBindings each pass on to them. Three
 * observed slots reach onFieldChange, which turns a whole-object change in slot 0, 1 or 2 into
 * dirty bit 1, 2 or 4; invalidateAll sets bit 8. executeBindings clears the bits and then always
 * runs both children's pending bindings, whatever bits were set.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;

public class ActivityLauncherBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout boostLayout;
    private final FrameLayout frameLayout;
    public final LauncherBoostBinding includeLauncherBoost;
    public final LauncherBoostNoAdsBinding includeLauncherBoostNoAds;
    public final LottieAnimationView lottieView;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView boostingText;

    static {
        // Seven slots in all: the root, the frame, two include bindings and three views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The frame in slot 1 holds both includes, whose bindings land in slots 2 and 3; the two
        // arrays must stay in the same order.
        sIncludes.setIncludes(1, new String[]{"include_launcher_boost", "include_launcher_boost_no_ads"}, new int[]{2, 3}, new int[]{R.layout.include_launcher_boost, R.layout.include_launcher_boost_no_ads});
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost_layout, 4);
        sViewsWithIds.put(R.id.lottie_view, 5);
        sViewsWithIds.put(R.id.text_boosting, 6);
    }

    public ActivityLauncherBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observed slots that can reach onFieldChange, numbered 0 to 2.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.includeLauncherBoost = (LauncherBoostBinding) bindings[2];
        // Makes the included binding report to this one, so its rebinds are run from here.
        setContainedBinding(this.includeLauncherBoost);
        this.boostLayout = (LinearLayout) bindings[4];
        this.lottieView = (LottieAnimationView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.includeLauncherBoostNoAds = (LauncherBoostNoAdsBinding) bindings[3];
        setContainedBinding(this.includeLauncherBoostNoAds);
        this.boostingText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the change bits 1, 2 and 4 with the full-rebind bit.
            this.mDirtyFlags = 8;
        }
        // The children need their own invalidation, because this binding's executeBindings only
        // asks them to run what they already have pending.
        this.includeLauncherBoost.invalidateAll();
        this.includeLauncherBoostNoAds.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; the parent still counts as pending while either
        // child has unrun work.
        if (this.includeLauncherBoost.hasPendingBindings() || this.includeLauncherBoostNoAds.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the source: 0 the boost include, 1 an SUAdViewModel slot, 2 the
        // no-ads include; unknown slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeLauncherBoost((LauncherBoostBinding) object, fieldId);
            case 1:
                return onChangeLockCard((SUAdViewModel) object, fieldId);
            case 2:
                return onChangeIncludeLauncherBoostNoAds((LauncherBoostNoAdsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeLauncherBoost(LauncherBoostBinding IncludeLauncherBoost, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets bit 1; any other field id returns
        // false.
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
        // A whole-object change in slot 1 sets bit 2; other field ids are ignored.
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

    private boolean onChangeIncludeLauncherBoostNoAds(LauncherBoostNoAdsBinding IncludeLauncherBoostNoAds, int fieldId) {
        // Sets bit 4 for a whole-object change in the no-ads include; other field ids return
        // false.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step keeps a change that arrives later for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs each child's pending bindings every time, as the saved bits select nothing here.
        executeBindingsOn(this.includeLauncherBoost);
        executeBindingsOn(this.includeLauncherBoostNoAds);
    }

    public static ActivityLauncherBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails the equals() test as well, so an unexpected root always throws.
        if ("layout/activity_launcher_0".equals(view.getTag())) {
            return new ActivityLauncherBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
