/*
 * Holds the views of a splash screen: an image, a countdown area with its time text, a skip
 * control, and an included card_ad_big layout. mapBindings builds the CardAdBigBinding for that
 * include, and it is adopted as a contained binding. This layout has no variables of its own.
 * invalidateAll, hasPendingBindings and executeBindings forward to the included binding, so one
 * call on the parent also reaches the ad card. A field-0 change reported for observer slot 0 marks
 * the parent dirty.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.sydetec.suandroidbase.image.view.SUImageView;

public class SplashActivityBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(6);
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // card_ad_big is included under the root at index 0, and its binding goes to slot 1; slots
        // 2 to 5 are id-only views.
        INCLUDES.setIncludes(0, new String[]{"card_ad_big"}, new int[]{1}, new int[]{R.layout.card_ad_big});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.splash_image, 2);
        VIEWS_WITH_IDS.put(R.id.time_down_view, 3);
        VIEWS_WITH_IDS.put(R.id.time, 4);
        VIEWS_WITH_IDS.put(R.id.skip, 5);
    }

    public final CardAdBigBinding cardAdBig;
    public final LinearLayout skip;
    public final SUImageView splashImage;
    public final TextView time;
    public final LinearLayout timeDownView;
    private final FrameLayout rootLayout;
    /**
     * Only bits 0x1 and 0x2 are ever set after construction, and executeBindings clears them
     * without reading them; they just keep hasPendingBindings accurate.
     */
    private long mDirtyFlags = -1L;

    public SplashActivityBinding(DataBindingComponent bindingComponent, View view) {
        // 1 reserves the observer slot used for the included card, matching case 0 in
        // onFieldChange.
        super(bindingComponent, view, 1);
        final Object[] objects = mapBindings(bindingComponent, view, 6, INCLUDES, VIEWS_WITH_IDS);
        cardAdBig = (CardAdBigBinding) objects[1];
        // Marks cardAdBig as a child binding, so its rebinds run through this parent.
        setContainedBinding(cardAdBig);
        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag(null);
        skip = (LinearLayout) objects[5];
        splashImage = (SUImageView) objects[2];
        time = (TextView) objects[4];
        timeDownView = (LinearLayout) objects[3];
        setRootTag(view);
        // The first invalidateAll also invalidates the card, so both bind on the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // A full refresh must reach the included card too, or its views would keep stale values.
        cardAdBig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included card still has work.
        if (cardAdBig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is refused; data reaches the card
        // through cardAdBig directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCardAdBig((CardAdBigBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardAdBig(CardAdBigBinding binding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x1 records that the included card reported a change at field 0.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The parent writes nothing itself; its only job is to run the card's pending bindings.
        executeBindingsOn(cardAdBig);
    }

    public static SplashActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged for the splash layout makes the call fail with a RuntimeException
        // naming the tag found.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashActivityBinding(bindingComponent, view);
    }

}
