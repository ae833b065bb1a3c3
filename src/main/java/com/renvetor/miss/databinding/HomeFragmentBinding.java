/*
 * Holds typed references to the views of one inflated layout and fills four of them from a single
 * model: three strings go to text views and an image URL goes to ImageLoader. The constructor maps
 * the view tree once into slot-indexed fields, then calls invalidateAll so that a first pass is
 * requested. A call to setModel, or a field-0 change notice from the registered model, ORs a bit
 * into dirtyFlags and requests a rebind. executeBindings() later takes and clears the flags under
 * the lock, and it rewrites the four views when either low bit is set. bind() is the checked way
 * to wrap an existing view whose tag names this layout.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.MediaView;
import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.utils.TextViewPlus;
import com.renvetor.miss.keeper.core.view.LoadingProcessView;
import com.sydetec.suandroidbase.image.view.SUReSizeImageVIew;

/**
 * Binds the home screen layout. Only coverImage, title, description and actionText come from an
 * SUAdViewModel; every other view is exposed for the caller to drive.
 */
public class HomeFragmentBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so null is passed to mapBindings for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 5 to 39 are
     * filled from these ids, while slots 0 to 4 are not listed here. Changing a slot number here
     * means changing the matching index in the constructor, or the cast there fails.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.score_circle, 5);
        sViewsWithIds.put(R.id.ball, 6);
        sViewsWithIds.put(R.id.score, 7);
        sViewsWithIds.put(R.id.score_text, 8);
        sViewsWithIds.put(R.id.booster, 9);
        sViewsWithIds.put(R.id.ad_layout, 10);
        sViewsWithIds.put(R.id.layout_ad, 11);
        sViewsWithIds.put(R.id.facebook_ad_image_layout, 12);
        sViewsWithIds.put(R.id.ad_media_view, 13);
        sViewsWithIds.put(R.id.ad_choices_container, 14);
        sViewsWithIds.put(R.id.common_ad_image_layout, 15);
        sViewsWithIds.put(R.id.layout_entry, 16);
        sViewsWithIds.put(R.id.btn_junk_cleaner, 17);
        sViewsWithIds.put(R.id.btn_phone_boost, 18);
        sViewsWithIds.put(R.id.btn_cpu_cooler, 19);
        sViewsWithIds.put(R.id.cpu_temperature, 20);
        sViewsWithIds.put(R.id.btn_app_manager, 21);
        sViewsWithIds.put(R.id.layout_item, 22);
        sViewsWithIds.put(R.id.phone_boost, 23);
        sViewsWithIds.put(R.id.phone_boost_icon, 24);
        sViewsWithIds.put(R.id.phone_boost_loading, 25);
        sViewsWithIds.put(R.id.phone_boost_title, 26);
        sViewsWithIds.put(R.id.phone_boost_message, 27);
        sViewsWithIds.put(R.id.auto_kill, 28);
        sViewsWithIds.put(R.id.auto_kill_icon, 29);
        sViewsWithIds.put(R.id.auto_kill_loading, 30);
        sViewsWithIds.put(R.id.auto_kill_title, 31);
        sViewsWithIds.put(R.id.auto_kill_message, 32);
        sViewsWithIds.put(R.id.junk_clean, 33);
        sViewsWithIds.put(R.id.junk_clean_icon, 34);
        sViewsWithIds.put(R.id.junk_clean_loading, 35);
        sViewsWithIds.put(R.id.junk_clean_title, 36);
        sViewsWithIds.put(R.id.junk_clean_message, 37);
        sViewsWithIds.put(R.id.gift_animation_view, 38);
        sViewsWithIds.put(R.id.header_layout, 39);
    }

    public final LinearLayout adChoicesContainer;
    public final CardView adContainer;
    public final MediaView adMediaView;
    public final LinearLayout autoKillCard;
    public final ImageView autoKillPendingIcon;
    public final LoadingProcessView autoKillProgress;
    public final TextView autoKillMessage;
    public final TextViewPlus autoKillTitle;
    public final ImageView scoreBall;
    public final ImageView boostButton;
    public final LinearLayout appManagerButton;
    public final LinearLayout cpuCoolerButton;
    public final LinearLayout junkButton;
    public final LinearLayout phoneBoostButton;
    public final FrameLayout commonAdImageLayout;
    public final TextViewPlus temperatureText;
    public final FrameLayout facebookAdImageLayout;
    public final LottieAnimationView giftBox;
    public final LinearLayout junkCard;
    public final ImageView junkPendingIcon;
    public final LoadingProcessView junkProgress;
    public final TextView junkMessage;
    public final TextViewPlus junkTitle;
    public final LinearLayout layoutAd;
    public final LinearLayout shortcutLayout;
    public final LinearLayout cardLayout;
    public final LinearLayout boostCard;
    public final ImageView boostPendingIcon;
    public final LoadingProcessView boostProgress;
    public final TextView boostMessage;
    public final TextViewPlus boostTitle;
    public final TextViewPlus scoreStatusText;
    public final ImageView scoreCircle;
    public final TextViewPlus scoreText;
    public final LinearLayout headerLayout;
    /**
     * Unlike the public views, these five have their tags cleared in the constructor. The last
     * four are the only views that executeBindings() writes to.
     */
    private final FrameLayout rootLayout;
    private final SUReSizeImageVIew coverImage;
    private final TextViewPlus title;
    private final TextViewPlus description;
    private final TextView actionText;
    /**
     * Bit 0 means the model changed and bit 1 means rebind everything. Starting at -1 keeps hasPendingBindings()
     * true until the first pass.
     */
    private long dirtyFlags = -1;
    /**
     * Holds the last value given to setModel, possibly null. executeBindings() copies it into a
     * local once per pass.
     */
    private SUAdViewModel model;

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 passed to super is the number of observable field slots. setModel registers the
        // model in slot 0, the only one.
        super(bindingComponent, root, 1);
        // 40 is the highest slot, 39, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        // Each index must match the slot given for that id in sViewsWithIds. If a view of another
        // type sits in that slot, the cast throws ClassCastException.
        this.adChoicesContainer = (LinearLayout) bindings[14];
        this.adContainer = (CardView) bindings[10];
        this.adMediaView = (MediaView) bindings[13];
        this.autoKillCard = (LinearLayout) bindings[28];
        this.autoKillPendingIcon = (ImageView) bindings[29];
        this.autoKillProgress = (LoadingProcessView) bindings[30];
        this.autoKillMessage = (TextView) bindings[32];
        this.autoKillTitle = (TextViewPlus) bindings[31];
        this.scoreBall = (ImageView) bindings[6];
        this.boostButton = (ImageView) bindings[9];
        this.appManagerButton = (LinearLayout) bindings[21];
        this.cpuCoolerButton = (LinearLayout) bindings[19];
        this.junkButton = (LinearLayout) bindings[17];
        this.phoneBoostButton = (LinearLayout) bindings[18];
        this.commonAdImageLayout = (FrameLayout) bindings[15];
        this.temperatureText = (TextViewPlus) bindings[20];
        this.facebookAdImageLayout = (FrameLayout) bindings[12];
        this.giftBox = (LottieAnimationView) bindings[38];
        this.junkCard = (LinearLayout) bindings[33];
        this.junkPendingIcon = (ImageView) bindings[34];
        this.junkProgress = (LoadingProcessView) bindings[35];
        this.junkMessage = (TextView) bindings[37];
        this.junkTitle = (TextViewPlus) bindings[36];
        this.layoutAd = (LinearLayout) bindings[11];
        this.shortcutLayout = (LinearLayout) bindings[16];
        this.cardLayout = (LinearLayout) bindings[22];
        this.rootLayout = (FrameLayout) bindings[0];
        // Slots 0 to 4 are the views with no id entry, and each has its tag cleared right after it
        // is read.
        this.rootLayout.setTag(null);
        this.coverImage = (SUReSizeImageVIew) bindings[1];
        this.coverImage.setTag(null);
        this.title = (TextViewPlus) bindings[2];
        this.title.setTag(null);
        this.description = (TextViewPlus) bindings[3];
        this.description.setTag(null);
        this.actionText = (TextView) bindings[4];
        this.actionText.setTag(null);
        this.boostCard = (LinearLayout) bindings[23];
        this.boostPendingIcon = (ImageView) bindings[24];
        this.boostProgress = (LoadingProcessView) bindings[25];
        this.boostMessage = (TextView) bindings[27];
        this.boostTitle = (TextViewPlus) bindings[26];
        this.scoreStatusText = (TextViewPlus) bindings[7];
        this.scoreCircle = (ImageView) bindings[5];
        this.scoreText = (TextViewPlus) bindings[8];
        this.headerLayout = (LinearLayout) bindings[39];
        // invalidateAll comes last so the first rebind is requested only once every field is
        // assigned, because executeBindings() dereferences coverImage, title, description and
        // actionText.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with bit 1 only. executeBindings() treats that the same as a model change, since
     * both fall under mask 0x3.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Called after leaving the lock. The flag itself is written under the same lock that
        // executeBindings() takes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts. The starting -1, the 1 from setModel and the 2 from
            // invalidateAll all report pending work until executeBindings() zeroes the field.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.model is accepted. The value is cast to SUAdViewModel, so a value of another
        // type throws ClassCastException, and any other id returns false without changing
        // anything.
        switch (variableId) {
            case BR.model:
                setModel((SUAdViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * The 0 is the local field id that onFieldChange(int, Object, int) routes to onChangeModel. A null model
     * is accepted, and executeBindings() then clears the four views.
     */
    public void setModel(SUAdViewModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // OR keeps a pending invalidateAll bit: flags 2 become 3, which still falls inside
            // mask 0x3 and so still rebinds all four views.
            this.dirtyFlags |= 1;
        }
        // Listeners on this binding are told of the new model before the rebind is requested.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public SUAdViewModel getModel() {
        return this.model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes only local field 0, the slot that setModel registered, and returns whatever
        // onChangeModel reports. Other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeModel((SUAdViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(SUAdViewModel model, int fieldId) {
        // Only fieldId 0 sets the model bit. Any other field id returns false and leaves
        // dirtyFlags as it was, so the views keep their current values.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String imageUrl = null;
        String title = null;
        String actionTextUpper = null;
        String description = null;
        synchronized (this) {
            // Copying and zeroing the flags under one lock means a setModel call that lands during
            // this pass sets a fresh bit and asks for another pass, so that call is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so all four values in this pass come from the same model object.
        SUAdViewModel model = this.model;

        // Rebind when the model changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            // For a null model, the four locals keep their null starting values.
            if (model != null) {
                title = model.getTitle();
                actionTextUpper = model.getActionTextUpper();
                description = model.getDescription();
                imageUrl = model.getImageUrl();
            }
        }
        // Uses the same mask as above. Flags 1 from setModel, 2 from invalidateAll or 3 from both
        // each give a nonzero result and update all four views, while 0 leaves them alone.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImage(this.coverImage, imageUrl);
            TextViewBindingAdapter.setText(this.title, title);
            TextViewBindingAdapter.setText(this.description, description);
            TextViewBindingAdapter.setText(this.actionText, actionTextUpper);
        }
    }

    public static HomeFragmentBinding bind(View view,
                                           DataBindingComponent bindingComponent) {
        // The literal is compared with equals on the tag, so a null or different tag fails and
        // throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
}
