package com.renvetor.miss.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;

/**
 * Uninstall layout without the ad container. It has four slots: the root plus the three mapped
 * views.
 */
public class UninstallNoAdsBinding extends android.databinding.m {

    private static final b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.content, 3);
    }

    public final LinearLayout adLayout;
    public final ImageView closeButton;
    public final TextView content;
    private final FrameLayout rootLayout;
    /**
     * markDirty sets bit 0, and b() clears it without touching any view.
     */
    private long dirtyFlags = -1;

    public UninstallNoAdsBinding(android.databinding.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adLayout = (LinearLayout) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        this.content = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
     * A null or different view tag throws, including the tag of the ad variant.
     */
    public static UninstallNoAdsBinding bind(View view,
                                             android.databinding.d bindingComponent) {
        if (!"layout/include_uninstall_no_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new UninstallNoAdsBinding(bindingComponent, view);
    }
}
