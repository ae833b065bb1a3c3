/*
 * Holds typed references to the views of the phone boost layout, found by resource ID, with no
 * variables to bind. setVariable and onFieldChange reject every id, so dirtyFlags only moves from
 * invalidateAll's 1 back to 0 in executeBindings.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.utils.TextViewPlus;
import com.renvetor.miss.keeper.core.view.CircleAppInfoVIew;

public class PhoneBoostBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings only has to resolve tagged views and IDs.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView iconBack;
    public final CircleAppInfoVIew icon;
    public final RelativeLayout boostLayout;
    public final LinearLayout scanLayout;
    public final LinearLayout slowedLayout;
    public final LottieAnimationView lottieView;
    private final LinearLayout rootLayout;
    public final TextViewPlus textPlus;
    public final TextViewPlus numUsedText;
    public final TextViewPlus pointText;
    public final TextViewPlus scanNumText;
    public final TextViewPlus scanUsedText;
    public final TextViewPlus slowText;
    private long dirtyFlags;

    static {
        // Each resource ID maps to the slot in the 13-slot array that the constructor reads; slot
        // 0 is the root, which is found by its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_phoneboost_back, 1);
        sViewsWithIds.put(R.id.lottie_view, 2);
        sViewsWithIds.put(R.id.ll_phoneboost_scan, 3);
        sViewsWithIds.put(R.id.tv_phoneboost_scan_num, 4);
        sViewsWithIds.put(R.id.tv_phoneboost_scan_used, 5);
        sViewsWithIds.put(R.id.ll_phoneboost_boost, 6);
        sViewsWithIds.put(R.id.text_plus, 7);
        sViewsWithIds.put(R.id.tv_phoneboost_point, 8);
        sViewsWithIds.put(R.id.iv_phoneboost_icon, 9);
        sViewsWithIds.put(R.id.ll_phoneboost_slowed, 10);
        sViewsWithIds.put(R.id.tv_phoneboost_slow, 11);
        sViewsWithIds.put(R.id.tv_phoneboost_numused, 12);
    }

    public PhoneBoostBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable local ids, which matches onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        // Every bit is set until invalidateAll replaces this with 1 at the end of construction.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.iconBack = (ImageView) bindings[1];
        this.icon = (CircleAppInfoVIew) bindings[9];
        this.boostLayout = (RelativeLayout) bindings[6];
        this.scanLayout = (LinearLayout) bindings[3];
        this.slowedLayout = (LinearLayout) bindings[10];
        this.lottieView = (LottieAnimationView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, and it is cleared once the view has been captured.
        this.rootLayout.setTag(null);
        this.textPlus = (TextViewPlus) bindings[7];
        this.numUsedText = (TextViewPlus) bindings[12];
        this.pointText = (TextViewPlus) bindings[8];
        this.scanNumText = (TextViewPlus) bindings[4];
        this.scanUsedText = (TextViewPlus) bindings[5];
        this.slowText = (TextViewPlus) bindings[11];
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true, and 1 is the only value set
            // here.
            this.dirtyFlags = 1;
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

    /**
     * Accepts no variable id, so any caller gets false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock so a concurrent invalidateAll is not
            // lost. With no variables there is nothing else to apply.
            this.dirtyFlags = 0;
        }
    }

    public static PhoneBoostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout, and the message quotes the tag it found.
        if ("layout/activity_phone_boost_0".equals(view.getTag())) {
            return new PhoneBoostBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
