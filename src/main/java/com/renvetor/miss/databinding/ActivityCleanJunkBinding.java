/*
 * Gives typed access to the thirteen views of the junk-cleaning layout: a back button, a Lottie
 * animation view, size, hint and status texts, a clean image, and scan, first and second progress
 * bars with their size texts. Every view except the root is located by id, and nothing is
 * data-bound. As a result, hasPendingBindings reports true only between invalidateAll and the next
 * executeBindings, and that pass never changes a view.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvetor.miss.R;

/**
 * Binds activity_clean_junk: the UFO animation, the junk size and status texts and three
 * progress rows. It has no variables; CleanJunkActivity drives every view.
 */
public class ActivityCleanJunkBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 and is then set to 1 by invalidateAll; only zero versus non-zero matters here.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final ImageView backButton;
    public final LottieAnimationView ufoAnimation;
    public final TextView junkSizeText;
    public final TextView hintText;
    public final TextView statusText;
    public final ImageView cleanView;
    public final ProgressBar scanProgressBar;
    public final TextView totalSizeText;
    public final ProgressBar firstProgressBar;
    public final TextView firstSizeText;
    public final ProgressBar secondProgressBar;
    public final TextView secondSizeText;

    static {
        sIncludes = null;
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.ufo_animation, 2);
        sViewsWithIds.put(R.id.junk_size, 3);
        sViewsWithIds.put(R.id.hint, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.clean_view, 6);
        sViewsWithIds.put(R.id.scan_progress_bar, 7);
        sViewsWithIds.put(R.id.total_size, 8);
        sViewsWithIds.put(R.id.first_progress_bar, 9);
        sViewsWithIds.put(R.id.first_size, 10);
        sViewsWithIds.put(R.id.second_progress_bar, 11);
        sViewsWithIds.put(R.id.second_size, 12);
    }

    public ActivityCleanJunkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Thirteen slots: the root in slot 0, plus the twelve id-mapped views in slots 1 to 12 as
        // listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.ufoAnimation = (LottieAnimationView) bindings[2];
        this.junkSizeText = (TextView) bindings[3];
        this.hintText = (TextView) bindings[4];
        this.statusText = (TextView) bindings[5];
        this.cleanView = (ImageView) bindings[6];
        this.scanProgressBar = (ProgressBar) bindings[7];
        this.totalSizeText = (TextView) bindings[8];
        this.firstProgressBar = (ProgressBar) bindings[9];
        this.firstSizeText = (TextView) bindings[10];
        this.secondProgressBar = (ProgressBar) bindings[11];
        this.secondSizeText = (TextView) bindings[12];
        setRootTag(root);
        // Starts the binding in the pending state; the first pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so the method returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; the pass only resets the pending flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The tag check guards the casts in the constructor; a mismatched or missing tag throws a
     * RuntimeException that names the tag found.
     */
    public static ActivityCleanJunkBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_clean_junk_0".equals(view.getTag())) {
            return new ActivityCleanJunkBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
