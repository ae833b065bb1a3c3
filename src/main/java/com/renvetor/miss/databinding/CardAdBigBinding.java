/*
 * Binds an SUAdViewModel to an ad card: a resizable cover image plus title, branding and
 * description text. It also exposes the ad-choices container, MediaView, content root and two
 * image frames as plain id-found references. Unlike the other ad layouts here, setViewModel also
 * registers the model at observer slot 0; a field-0 change reported there sets bit 0x1, and
 * returning true lets the base class schedule a rebind. executeBindings takes a snapshot of the
 * bits and clears them, reads four model strings and writes them to the views.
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

import com.facebook.ads.MediaView;
import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.sydetec.suandroidbase.image.view.SUReSizeImageVIew;

public class CardAdBigBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = null;
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // These four views carry no binding expression; slots 5 to 8 hold them and they are found
        // by id.
        VIEWS_WITH_IDS.put(R.id.facebook_ad_image_layout, 5);
        VIEWS_WITH_IDS.put(R.id.ad_media_view, 6);
        VIEWS_WITH_IDS.put(R.id.ad_choices_container, 7);
        VIEWS_WITH_IDS.put(R.id.common_ad_image_layout, 8);
    }

    public final LinearLayout adChoicesContainer;
    public final MediaView mediaView;
    public final LinearLayout adContent;
    public final FrameLayout duLayout;
    public final FrameLayout facebookLayout;
    private final SUReSizeImageVIew coverImage;
    private final TextView title;
    private final TextView branding;
    private final TextView description;
    private SUAdViewModel item;
    /**
     * -1 keeps every bit set until invalidateAll stores 2; 0x1 marks a changed or replaced model
     * and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public CardAdBigBinding(DataBindingComponent bindingComponent, View view) {
        // 1 reserves a single observer slot, index 0, which setViewModel fills with the view
        // model.
        super(bindingComponent, view, 1);
        // 9 slots: root 0, cover 1, title 2, branding 3, description 4, id-only views 5 to 8.
        final Object[] objects = mapBindings(bindingComponent, view, 9, INCLUDES, VIEWS_WITH_IDS);
        adChoicesContainer = (LinearLayout) objects[7];
        this.mediaView = (MediaView) objects[6];
        adContent = (LinearLayout) objects[0];
        adContent.setTag(null);
        duLayout = (FrameLayout) objects[8];
        facebookLayout = (FrameLayout) objects[5];
        coverImage = (SUReSizeImageVIew) objects[1];
        coverImage.setTag(null);
        title = (TextView) objects[2];
        title.setTag(null);
        branding = (TextView) objects[3];
        branding.setTag(null);
        description = (TextView) objects[4];
        description.setTag(null);
        setRootTag(view);
        // Queues the first bind, so the text views and image start from null values until a model
        // is set.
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
            if (mDirtyFlags != 0) {
                // Any nonzero bit means a bind is outstanding.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only the viewModel variable is accepted; other ids return false.
            case BR.viewModel:
                setViewModel((SUAdViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(SUAdViewModel item) {
        // Moves the slot-0 listener from any previous model to this one; a null model just removes
        // it.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public SUAdViewModel getViewModel() {
        // Returns the model last passed to setViewModel, or null if none was passed.
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observer slot, so every other slot id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((SUAdViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(SUAdViewModel item, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 and returns true to request a rebind; notifications
            // carrying any other field id are ignored.
            case 0:
                synchronized (this) {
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
            // The read and reset happen together under the lock, so a notification that arrives
            // mid-update sets 0x1 again and is handled in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDescription = null;
        java.lang.String itemBranding = null;
        com.renvetor.miss.keeper.core.binding.SUAdViewModel item = this.item;
        java.lang.String itemTitle = null;
        java.lang.String itemCoverUrl = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves all four strings null, and the views are then set to null text
            // and a null image URL.
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.description
                itemDescription = item.getDescription();
                // read item.branding
                itemBranding = item.getBranding();
                // read item.imageUrl
                itemCoverUrl = item.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover comes from the model's image URL; one bit covers the whole model, so all
            // four views are rewritten together.
            ImageLoader.loadImage(this.coverImage, itemCoverUrl);
            TextViewBindingAdapter.setText(this.title, itemTitle);
            TextViewBindingAdapter.setText(this.branding, itemBranding);
            TextViewBindingAdapter.setText(this.description, itemDescription);
        }
    }

    public static CardAdBigBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the tag found if the root was not inflated from this
        // layout.
        if (!"layout/card_ad_big_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAdBigBinding(bindingComponent, view);
    }

}
