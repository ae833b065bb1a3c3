/*
 * Loads native ads for named placements, trying Facebook first and falling back to a preloaded DAP
 * ad, then writes the loaded ad into a data-binding layout. requestFbAd gets the Facebook
 * placement id from getRemoteAdKey, which chooses a Remote Config key from the placement name and
 * the stage kept in AppPrefs. On a Facebook error, loadDapAd takes that placement's instance from
 * the static nativeAds map. The home-right placement drives a RefreshAdBinding directly, with a
 * retry prompt and a reveal animation; other placements go through bindAdToView. Clicking a loaded
 * ad starts a new load for the same placement and binding.
 */
package com.renvetor.miss.keeper.core.ad;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.DialogBackupBinding;
import com.renvetor.miss.databinding.HomeFragmentBinding;
import com.renvetor.miss.databinding.FullScreenAdBinding;
import com.renvetor.miss.databinding.RefreshAdBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.ad.model.SUAdModel;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Filled only by preloadDuAds. getNativeAd looks placements up here (filling it first when it is
     * still empty), so a placement with no entry never shows a DAP ad and its fallback does nothing.
     */
    public static final Map<String, DuNativeAd> nativeAds = new HashMap<>();
    public static Map<String, SUAdModel> adModels = new HashMap<>();

    /**
     * Runs at the splash and the shortcuts, and from getNativeAd when nothing ran it yet (the lock
     * screen as the first screen of the process, a screen restored without the splash). Calling it
     * again replaces every entry with a new instance, which drops listeners set on the old ones.
     */
    public static void preloadDuAds(Context context) {
        // dap ads
        nativeAds.put("ad_place_splash", new DuNativeAd(context, 136005, 1));
        nativeAds.put("ad_place_lock_screen", new DuNativeAd(context, 136965, 1));
        nativeAds.put("ad_place_exit_app", new DuNativeAd(context, 136006, 1));
        nativeAds.put("ad_place_home_right", new DuNativeAd(context, 135847, 1));
        nativeAds.put("ad_place_home_bottom", new DuNativeAd(context, 135863, 1));
        // booster final ad
        nativeAds.put("ad_place_boost_result", new DuNativeAd(context, 135848, 1));
        nativeAds.put("ad_place_junk_clean_result", new DuNativeAd(context, 136007, 1));
        nativeAds.put("ad_place_phone_boost_result", new DuNativeAd(context, 136008, 1));
        nativeAds.put("ad_place_cpu_cooler_result", new DuNativeAd(context, 136009, 1));
        // launcher shortcut
        // These three placements share one unit id but each gets its own instance. That way
        // setting the listener for one placement does not overwrite another's.
        nativeAds.put("fb_ad_launcher_shortcut_boost", new DuNativeAd(context, 137290, 1));
        // The cleaner shortcut has its own map key but uses the same unit as the boost shortcut
        // and the uninstall placement.
        nativeAds.put("fb_ad_launcher_shortcut_cleaner", new DuNativeAd(context, 137290, 1));
        // uninstall ads
        nativeAds.put("ad_place_uninstall", new DuNativeAd(context, 137290, 1));
        // app manager
        nativeAds.put("fb_ad_app_manager", new DuNativeAd(context, 137594, 1));
    }

    /**
     * Maps a placement name to the Facebook placement id stored in Remote Config. For staged
     * placements, the stage from AppPrefs chooses the key suffix: ad_place_boost_result with stage
     * ad_place_stage_two_days reads fb_booster_result_two_days. A stage matching none of the three
     * values falls through to the final return, so the result is null. Unknown placement names
     * also give null, and the shortcut and app-manager placements ignore the stage.
     */
    public static String getRemoteAdKey(String placeName) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String appPlaceStage = AppPrefs.getAdPlaceStage();
        if (TextUtils.equals(placeName, "ad_place_splash")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_splash");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_splash_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_splash_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_exit_app")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_exit_app");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_exit_app_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_exit_app_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_home_right")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_home_right");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_home_right_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_home_right_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_home_bottom")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_home_bottom");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_home_bottom_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_home_bottom_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_boost_result")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_booster_result");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_booster_result_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_booster_result_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_junk_clean_result")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_junk_clean_result");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_junk_clean_result_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_junk_clean_result_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_phone_boost_result")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_phone_boost_result");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_phone_boost_result_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_phone_boost_result_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_cpu_cooler_result")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("fb_cpu_cooler_result");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("fb_cpu_cooler_result_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("fb_cpu_cooler_result_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_lock_service")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("ad_place_lock_service");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("ad_place_lock_service_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("ad_place_lock_service_seven_days");
            }
        } else if (TextUtils.equals(placeName, "ad_place_lock_screen")) {
            if (TextUtils.equals(appPlaceStage, "ad_place_stage_one_day")) {
                return remoteConfig.getString("ad_place_lock_screen");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_two_days")) {
                return remoteConfig.getString("ad_place_lock_screen_two_days");
            } else if (TextUtils.equals(appPlaceStage, "ad_place_stage_seven_days")) {
                return remoteConfig.getString("ad_place_lock_screen_seven_days");
            }
        } else if (TextUtils.equals(placeName, "fb_ad_launcher_shortcut_boost")) {
            // The shortcut and app-manager keys equal the placement name and have no staged
            // variants.
            return remoteConfig.getString("fb_ad_launcher_shortcut_boost");
        } else if (TextUtils.equals(placeName, "fb_ad_launcher_shortcut_cleaner")) {
            return remoteConfig.getString("fb_ad_launcher_shortcut_cleaner");
        } else if (TextUtils.equals(placeName, "fb_ad_app_manager")) {
            return remoteConfig.getString("fb_ad_app_manager");
        } else {
            return null;
        }
        // Reached only when the placement is a staged one but the stage matched none of its
        // branches.
        return null;
    }

    /**
     * Entry point for the Facebook-first chain, and also the method Facebook click handlers call
     * to reload. A null binding makes it do nothing.
     */
    public static void requestFbAd(ViewDataBinding binding, String placeName) {
        if (binding != null) {
            loadFbNativeAd(binding, placeName);
        }
    }

    /**
     * Skips Facebook. It passes dapOnly=true, so clicking the DAP ad reloads DAP rather than
     * switching to Facebook.
     */
    public static void requestDapAd(ViewDataBinding binding, String placeName) {
        if (binding != null) {
            loadDapAd(binding, placeName, true);
        }
    }

    /**
     * Builds a new NativeAd on every call, so each request and each click-triggered reload is a
     * fresh Facebook load. The listeners capture binding and placeName and reuse them for the
     * fallback and the click reload. The home-right branch requires a RefreshAdBinding, because
     * its callback casts to it. Other placements pass the ad to bindAdToView, which ignores
     * binding types it does not know.
     */
    private static void loadFbNativeAd(ViewDataBinding binding, String placeName) {
        // May be null when no key exists for this placement or stage.
        String remoteAdKey = getRemoteAdKey(placeName);
        NativeAd nativeAd = new NativeAd(binding.getRoot().getContext(), remoteAdKey);
        if (TextUtils.equals(placeName, "ad_place_home_right")) {
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Falls back with dapOnly=false, so a later click on the DAP ad goes back to
                    // Facebook.
                    loadDapAd(binding, placeName, false);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (binding == null) {
                        return;
                    }
                    RefreshAdBinding refreshAdBinding = (RefreshAdBinding) binding;
                    if (nativeAd != null) {
                        // Clears any earlier view registration before registerViewForInteraction
                        // below.
                        nativeAd.unregisterView();
                    }
                    // The first load creates the view model; later loads only swap the model
                    // inside it, so the layout keeps the same bound variable.
                    if (refreshAdBinding.getAdModel() == null) {
                        refreshAdBinding.setAdModel(new SUAdViewModel(new SUAdModel(nativeAd)));
                    } else {
                        refreshAdBinding.getAdModel().setModel(new SUAdModel(nativeAd));
                    }
                    // Facebook media goes in facebookAdImageLayout; the DAP path sets these two
                    // visibilities the other way round.
                    refreshAdBinding.commonAdImageLayout.setVisibility(View.GONE);
                    refreshAdBinding.facebookAdImageLayout.setVisibility(View.VISIBLE);
                    refreshAdBinding.adMediaView.setNativeAd(nativeAd);
                    // Emptied first so repeated loads do not stack AdChoices views.
                    refreshAdBinding.adChoicesContainer.removeAllViews();
                    refreshAdBinding.adChoicesContainer.addView(new AdChoicesView(refreshAdBinding.getRoot().getContext(), nativeAd, true));
                    nativeAd.registerViewForInteraction(refreshAdBinding.adLayout);
                    // Animates adLayout to full scale over 600 ms. The start action swaps the
                    // loading layout for the ad, and the end action shows the refresh button only
                    // once the animation has finished.
                    refreshAdBinding.adLayout.animate().scaleX(1f).scaleY(1f).setDuration(600).withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            refreshAdBinding.loadingLayout.setVisibility(View.GONE);
                            refreshAdBinding.adLayout.setVisibility(View.VISIBLE);
                        }
                    }).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            refreshAdBinding.refreshButton.setVisibility(View.VISIBLE);
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A click starts a fresh Facebook load into the same binding, which replaces
                    // the shown ad when it arrives.
                    requestFbAd(binding, placeName);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } else {
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    Log.d("AdManager", "onError fb: " + adError.getErrorMessage());
                    // The fallback for other placements also passes dapOnly=false, so a DAP click
                    // there returns to Facebook as well.
                    loadDapAd(binding, placeName, false);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (binding != null && nativeAd != null) {
                        nativeAd.unregisterView();
                        bindAdToView(binding, new SUAdModel(nativeAd));
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    requestFbAd(binding, placeName);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        nativeAd.loadAd();
    }

    /**
     * The preloaded DAP ad of a placement, preloading every placement first when nothing has.
     */
    public static DuNativeAd getNativeAd(Context context, String placeName) {
        // The check is isEmpty rather than per placement: once anything has been preloaded, a
        // placement that is missing returns null instead of starting another preload. The
        // application context is used so the static map's instances are not built with the
        // caller's context.
        if (nativeAds.isEmpty()) {
            preloadDuAds(context.getApplicationContext());
        }
        return nativeAds.get(placeName);
    }

    /**
     * dapOnly decides what a click reloads: true reloads DAP, false returns to Facebook. Nothing
     * happens when the placement was not preloaded or the binding is null. The instance is shared
     * per placement, so each call replaces its listener and the latest binding wins.
     */
    private static void loadDapAd(ViewDataBinding binding, String placeName, boolean dapOnly) {
        // getNativeAd needs a context, which comes from the binding's root view; with a null
        // binding no lookup is made.
        DuNativeAd duNativeAd = binding != null ? getNativeAd(binding.getRoot().getContext(), placeName) : null;
        if (duNativeAd != null && binding != null) {
            if (TextUtils.equals(placeName, "ad_place_home_right")) {
                // As on the Facebook side, this branch needs the binding to be a RefreshAdBinding.
                duNativeAd.setMobulaAdListener(new DuAdListener() {
                    @Override
                    public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                        RefreshAdBinding refreshAdBinding = (RefreshAdBinding) binding;
                        // On a DAP failure the spinner hides and the loading text becomes a retry
                        // button. Tapping it restarts from Facebook whatever dapOnly was, showing
                        // the spinner and loading text again first.
                        refreshAdBinding.loadingText.setText(R.string.ad_try_again);
                        refreshAdBinding.loadingView.smoothToHide();
                        refreshAdBinding.loadingText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshAdBinding.loadingView.smoothToShow();
                                refreshAdBinding.loadingText.setText(R.string.ad_loading);
                                requestFbAd(refreshAdBinding, "ad_place_home_right");
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(DuNativeAd duNativeAd) {
                        if (binding == null || duNativeAd == null) {
                            return;
                        }
                        RefreshAdBinding refreshAdBinding = (RefreshAdBinding) binding;
                        // Clears the registration left by an earlier load of this shared instance
                        // before adLayout is registered again.
                        duNativeAd.unregisterView();
                        if (refreshAdBinding.getAdModel() == null) {
                            refreshAdBinding.setAdModel(new SUAdViewModel(new SUAdModel(duNativeAd)));
                        } else {
                            refreshAdBinding.getAdModel().setModel(new SUAdModel(duNativeAd));
                        }
                        // DAP images go in commonAdImageLayout, the opposite of the Facebook
                        // branch.
                        refreshAdBinding.commonAdImageLayout.setVisibility(View.VISIBLE);
                        refreshAdBinding.facebookAdImageLayout.setVisibility(View.GONE);
                        duNativeAd.registerViewForInteraction(refreshAdBinding.adLayout);
                        refreshAdBinding.adLayout.animate().scaleX(1f).scaleY(1f).setDuration(600).withStartAction(new Runnable() {
                            @Override
                            public void run() {
                                refreshAdBinding.loadingLayout.setVisibility(View.GONE);
                                refreshAdBinding.adLayout.setVisibility(View.VISIBLE);
                            }
                        }).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                refreshAdBinding.refreshButton.setVisibility(View.VISIBLE);
                            }
                        }).start();
                    }

                    @Override
                    public void onClick(DuNativeAd duNativeAd) {
                        // dapOnly is the value from the call that installed this listener, so a
                        // dapOnly=true chain stays on DAP across any number of clicks.
                        if (dapOnly) {
                            loadDapAd(binding, placeName, dapOnly);
                        } else {
                            loadFbNativeAd(binding, placeName);
                        }
                    }
                });
            } else {
                duNativeAd.setMobulaAdListener(new DuAdListener() {
                    @Override
                    public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                        // For placements other than home-right a DAP failure is only logged, and
                        // the layout is left as it was.
                        Log.d("AdManager", "onError dap: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(DuNativeAd duNativeAd) {
                        Log.d("AdManager", "onAdLoaded ");
                        if (binding != null && duNativeAd != null) {
                            duNativeAd.unregisterView();
                            bindAdToView(binding, new SUAdModel(duNativeAd));
                        }
                    }

                    @Override
                    public void onClick(DuNativeAd duNativeAd) {
                        if (dapOnly) {
                            loadDapAd(binding, placeName, dapOnly);
                        } else {
                            loadFbNativeAd(binding, placeName);
                        }
                    }
                });
            }
            // Called after the listener is installed, so the outcome of this load reaches the
            // listener just set.
            duNativeAd.load();
        }
    }

    /**
     * Writes the ad model into one of three binding types and ignores any other type without
     * error. For each type it creates the SUAdViewModel on first use and afterwards only swaps its
     * model. It then passes the Facebook and common image layouts to bindMediaViewAndAdChoices and
     * has bindView register the ad layout.
     */
    private static void bindAdToView(ViewDataBinding binding, SUAdModel model) {
        if (binding instanceof DialogBackupBinding) {
            DialogBackupBinding backupBinding = (DialogBackupBinding) binding;
            if (backupBinding.getItem() == null) {
                backupBinding.setItem(new SUAdViewModel(model));
            } else {
                backupBinding.getItem().setModel(model);
            }
            model.bindMediaViewAndAdChoices(backupBinding.facebookAdImageLayout, backupBinding.commonAdImageLayout);
            model.bindView(backupBinding.layoutAd);
        } else if (binding instanceof HomeFragmentBinding) {
            HomeFragmentBinding homeFragmentBinding = (HomeFragmentBinding) binding;
            if (homeFragmentBinding.getModel() == null) {
                homeFragmentBinding.setModel(new SUAdViewModel(model));
            } else {
                homeFragmentBinding.getModel().setModel(model);
            }
            model.bindMediaViewAndAdChoices(homeFragmentBinding.facebookAdImageLayout, homeFragmentBinding.commonAdImageLayout);
            model.bindView(homeFragmentBinding.layoutAd);
        } else if (binding instanceof FullScreenAdBinding) {
            FullScreenAdBinding fullScreenAdBinding = (FullScreenAdBinding) binding;
            if (fullScreenAdBinding.getItem() == null) {
                fullScreenAdBinding.setItem(new SUAdViewModel(model));
            } else {
                fullScreenAdBinding.getItem().setModel(model);
            }
            // The full-screen layout passes its two image layouts directly. It
            // also passes an explicit list of clickable views instead of registering only the
            // layout.
            model.bindMediaViewAndAdChoices(fullScreenAdBinding.facebookAdImageLayout, fullScreenAdBinding.commonAdImageLayout);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(fullScreenAdBinding.titleText);
            clickableViews.add(fullScreenAdBinding.bodyText);
            clickableViews.add(fullScreenAdBinding.callToActionButton);
            clickableViews.add(fullScreenAdBinding.iconImage);
            clickableViews.add(fullScreenAdBinding.socialContextText);
            clickableViews.add(fullScreenAdBinding.adImage);
            model.bindView(fullScreenAdBinding.adLayout, clickableViews);
        }
    }
}
