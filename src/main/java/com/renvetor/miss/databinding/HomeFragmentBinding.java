package com.renvetor.miss.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.MediaView;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.ad.binding.AdViewModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.utils.TextViewPlus;
import com.renvetor.miss.keeper.core.view.LoadingProcessView;
import com.sydetec.suandroidbase.image.view.SUReSizeImageVIew;

/**
 * Binds the home screen layout. Only icon, title, description and label are filled from an
 * AdViewModel; every other view is exposed for the caller to drive.
 */
public class HomeFragmentBinding extends android.databinding.m {

    private static final android.databinding.m.b sIncludes = null;
    /**
     * Maps each view id to its slot in the array built in the constructor. Slot 0 is the root, and
     * slots 1 to 4 are the model-bound views, which have no entry here. A slot number here must
     * match the index cast in the constructor.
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
    }

    public final LinearLayout adChoicesContainer;
    public final CardView adLayout;
    public final MediaView adMediaView;
    public final LinearLayout autoKill;
    public final ImageView autoKillIcon;
    public final LoadingProcessView autoKillLoading;
    public final TextView autoKillMessage;
    public final TextViewPlus autoKillTitle;
    public final ImageView ball;
    public final ImageView booster;
    public final LinearLayout btnAppManager;
    public final LinearLayout btnCpuCooler;
    public final LinearLayout btnJunkCleaner;
    public final LinearLayout btnPhoneBoost;
    public final FrameLayout commonAdImageLayout;
    public final TextViewPlus cpuTemperature;
    public final FrameLayout facebookAdImageLayout;
    public final LottieAnimationView giftAnimationView;
    public final LinearLayout junkClean;
    public final ImageView junkCleanIcon;
    public final LoadingProcessView junkCleanLoading;
    public final TextView junkCleanMessage;
    public final TextViewPlus junkCleanTitle;
    public final LinearLayout layoutAd;
    public final LinearLayout layoutEntry;
    public final LinearLayout layoutItem;
    public final LinearLayout phoneBoost;
    public final ImageView phoneBoostIcon;
    public final LoadingProcessView phoneBoostLoading;
    public final TextView phoneBoostMessage;
    public final TextViewPlus phoneBoostTitle;
    public final TextViewPlus score;
    public final ImageView scoreCircle;
    public final TextViewPlus scoreText;
    private final FrameLayout rootLayout;
    private final SUReSizeImageVIew icon;
    private final TextViewPlus title;
    private final TextViewPlus description;
    private final TextView label;
    /**
     * Bit 0 means the model changed and bit 1 means rebind everything. Starting at -1 keeps c()
     * true until the first pass.
     */
    private long dirtyFlags = -1;
    private AdViewModel model;

    public HomeFragmentBinding(android.databinding.d bindingComponent, View root) {
        // The last argument is 1 here but 0 in the bindings without a model; this one tracks its
        // model under local field id 0.
        super(bindingComponent, root, 1);
        // 39 is the highest slot, 38, plus one.
        final Object[] bindings = a(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.adChoicesContainer = (LinearLayout) bindings[14];
        this.adLayout = (CardView) bindings[10];
        this.adMediaView = (MediaView) bindings[13];
        this.autoKill = (LinearLayout) bindings[28];
        this.autoKillIcon = (ImageView) bindings[29];
        this.autoKillLoading = (LoadingProcessView) bindings[30];
        this.autoKillMessage = (TextView) bindings[32];
        this.autoKillTitle = (TextViewPlus) bindings[31];
        this.ball = (ImageView) bindings[6];
        this.booster = (ImageView) bindings[9];
        this.btnAppManager = (LinearLayout) bindings[21];
        this.btnCpuCooler = (LinearLayout) bindings[19];
        this.btnJunkCleaner = (LinearLayout) bindings[17];
        this.btnPhoneBoost = (LinearLayout) bindings[18];
        this.commonAdImageLayout = (FrameLayout) bindings[15];
        this.cpuTemperature = (TextViewPlus) bindings[20];
        this.facebookAdImageLayout = (FrameLayout) bindings[12];
        this.giftAnimationView = (LottieAnimationView) bindings[38];
        this.junkClean = (LinearLayout) bindings[33];
        this.junkCleanIcon = (ImageView) bindings[34];
        this.junkCleanLoading = (LoadingProcessView) bindings[35];
        this.junkCleanMessage = (TextView) bindings[37];
        this.junkCleanTitle = (TextViewPlus) bindings[36];
        this.layoutAd = (LinearLayout) bindings[11];
        this.layoutEntry = (LinearLayout) bindings[16];
        this.layoutItem = (LinearLayout) bindings[22];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (SUReSizeImageVIew) bindings[1];
        this.icon.setTag(null);
        this.title = (TextViewPlus) bindings[2];
        this.title.setTag(null);
        this.description = (TextViewPlus) bindings[3];
        this.description.setTag(null);
        this.label = (TextView) bindings[4];
        this.label.setTag(null);
        this.phoneBoost = (LinearLayout) bindings[23];
        this.phoneBoostIcon = (ImageView) bindings[24];
        this.phoneBoostLoading = (LoadingProcessView) bindings[25];
        this.phoneBoostMessage = (TextView) bindings[27];
        this.phoneBoostTitle = (TextViewPlus) bindings[26];
        this.score = (TextViewPlus) bindings[7];
        this.scoreCircle = (ImageView) bindings[5];
        this.scoreText = (TextViewPlus) bindings[8];
        a(root);
        markDirty();
    }

    /**
     * Replaces any pending bits with bit 1 only. b() treats that the same as a model change, since
     * both fall under mask 0x3.
     */
    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * The 0 is the local field id that a(int, Object, int) routes to onChangeModel. A null model
     * is accepted, and b() then clears the four views.
     */
    public void setModel(AdViewModel model) {
        a(0, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.e();
    }

    public AdViewModel getModel() {
        return this.model;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((AdViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only property id 0 sets the model-changed bit. Other ids return false and cause no rebind.
     */
    private boolean onChangeModel(AdViewModel model, int fieldId) {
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
    protected void b() {
        long dirtyFlags = 0;
        String imageUrl = null;
        String title = null;
        String actionTextUpper = null;
        String description = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read outside the lock. A racing setModel also sets bit 0, so the newer model is bound on
        // the following pass.
        AdViewModel model = this.model;

        // Rebind when the model changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no model all four values stay null, so the texts are cleared and ImageLoader
            // receives a null URL.
            if (model != null) {
                title = model.getTitle();
                actionTextUpper = model.getActionTextUpper();
                description = model.getDescription();
                imageUrl = model.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.load(this.icon, imageUrl);
            android.databinding.a.c.a(this.title, title);
            android.databinding.a.c.a(this.description, description);
            android.databinding.a.c.a(this.label, actionTextUpper);
        }
    }

    /**
     * The view tag must equal this layout tag exactly. A null or different tag throws, with the
     * tag shown in the message.
     */
    public static HomeFragmentBinding bind(View view,
                                           android.databinding.d bindingComponent) {
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
}
