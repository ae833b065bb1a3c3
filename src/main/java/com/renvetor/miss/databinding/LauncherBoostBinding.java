package com.renvetor.miss.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.view.AdContainer;

/**
 * Binds the launcher boost layout with an ad container. No model values are bound, so the caller
 * fills every view.
 */
public class LauncherBoostBinding extends android.databinding.m {

    private static final b sIncludes = null;
    /**
     * Slots 1 to 4 are the same as in the no-ads variant. The ad container takes slot 5, which is
     * why the array has 6 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.close_image, 2);
        sViewsWithIds.put(R.id.detail_text, 3);
        sViewsWithIds.put(R.id.result_text, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }

    public final AdContainer adContainer;
    public final LinearLayout adLayout;
    public final ImageView closeImage;
    public final TextView detailText;
    public final TextView resultText;
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set. markDirty narrows it to bit 0, and b() clears it without updating
     * any view.
     */
    private long dirtyFlags = -1;

    public LauncherBoostBinding(android.databinding.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adContainer = (AdContainer) bindings[5];
        this.adLayout = (LinearLayout) bindings[1];
        this.closeImage = (ImageView) bindings[2];
        this.detailText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultText = (TextView) bindings[4];
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * A null or mismatched view tag throws.
     */
    public static LauncherBoostBinding bind(View view,
                                            android.databinding.d bindingComponent) {
        if (!"layout/include_launcher_boost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new LauncherBoostBinding(bindingComponent, view);
    }
}
