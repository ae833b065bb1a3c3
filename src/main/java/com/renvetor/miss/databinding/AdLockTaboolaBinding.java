/*
 * Fills a five-slot layout from a TaboolaViewModel: title and branding text, plus a cover image
 * loaded through ImageLoader. setViewModel stores the model, sets dirty bit 0x1 and asks for a
 * rebind. executeBindings takes a snapshot of the bits under the lock and clears them, then reads
 * three model strings and writes them to the views. The model object itself is never observed, so
 * changes inside it only appear after setViewModel or invalidateAll runs again.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.model.TaboolaViewModel;
import com.sydetec.suandroidbase.image.view.SUReSizeImageVIew;

public class AdLockTaboolaBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = null;
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // common_ad_image_layout carries no binding expression and is reached only by id, at slot
        // 4.
        VIEWS_WITH_IDS.put(R.id.common_ad_image_layout, 4);
    }

    public final TextView title;
    public final LinearLayout rootLayout;
    public final FrameLayout commonAdImageLayout;
    private final SUReSizeImageVIew coverImage;
    private final TextView branding;
    private TaboolaViewModel taboolaViewModel;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll stores 2. Bit 0x1 means the
     * model was replaced and 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public AdLockTaboolaBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Slots: 0 the root, 1 the cover image, 2 branding, 3 title, 4 the id-only frame.
        final Object[] objects = mapBindings(bindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS);
        title = (TextView) objects[3];
        title.setTag(null);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        // The id-only frame keeps its tag; only views that have expressions are cleared.
        commonAdImageLayout = (FrameLayout) objects[4];
        coverImage = (SUReSizeImageVIew) objects[1];
        coverImage.setTag(null);
        branding = (TextView) objects[2];
        branding.setTag(null);
        setRootTag(view);
        // Queues the first bind, so until a model arrives the text views get null and the image
        // loader gets a null URL.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only the viewModel variable is handled; every other id returns false.
            case BR.viewModel:
                setViewModel((TaboolaViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(TaboolaViewModel taboolaViewModel) {
        // A null model is accepted here; executeBindings then writes null into every bound view.
        this.taboolaViewModel = taboolaViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass call reserved no observer slots, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting the bits together under the lock means a setViewModel call
            // made during the update sets 0x1 again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taboolaViewModelTitle = null;
        com.renvetor.miss.keeper.core.model.TaboolaViewModel taboolaViewModel = this.taboolaViewModel;
        java.lang.String taboolaViewModelCoverUrl = null;
        java.lang.String taboolaViewModelBranding = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves all three strings null, so the title and branding text are set
            // to null.
            if (taboolaViewModel != null) {
                // read taboolaViewModel.title
                taboolaViewModelTitle = taboolaViewModel.getTitle();
                // read taboolaViewModel.coverUrl
                taboolaViewModelCoverUrl = taboolaViewModel.getCoverUrl();
                // read taboolaViewModel.branding
                taboolaViewModelBranding = taboolaViewModel.getBranding();
            }
        }
        // Example: a title change alone still rewrites all three views, because one bit covers the
        // whole model.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, taboolaViewModelTitle);
            ImageLoader.loadImage(this.coverImage, taboolaViewModelCoverUrl);
            TextViewBindingAdapter.setText(this.branding, taboolaViewModelBranding);
        }
    }

    public static AdLockTaboolaBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/ad_lock_taboola_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdLockTaboolaBinding(bindingComponent, view);
    }

}
