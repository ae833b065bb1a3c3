package com.renvetor.miss.keeper.core.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.renvetor.miss.keeper.core.ad.model.AdModel;

/**
 * Holds at most one preloaded native ad, shared across the process.
 */
public class AdCacheManager
{
	private static              AdModel cachedAd;
	
	public static AdModel getCachedAd()
	{
		return cachedAd;
	}
	
	public static void clearCachedAd()
	{
		cachedAd = null;
	}
	
	/**
	 * Tries one network at a time: Facebook if fbPlacementId is set, then AdMob if adMobId is set, then DU
	 * if duPlacementId is nonzero. Each step is taken when the previous id is empty or its load fails. The
	 * cache is cleared first and stays null until a network loads, and it remains null if all
	 * fail.
	 */
	public static void preload(final Context context, final String fbPlacementId, final String adMobId, final int duPlacementId)
	{
		cachedAd = null;
		if (TextUtils.isEmpty(fbPlacementId))
		{
			preloadAdmob(context, fbPlacementId, adMobId, duPlacementId);
		}
		else
		{
			final NativeAd nativeAd = new NativeAd(context, fbPlacementId);
			nativeAd.setAdListener(new AdListener()
			{
				@Override
				public void onError(Ad ad, AdError adError)
				{
					Log.d("AdCacheManager", "preload facebook failed,load admob");
					preloadAdmob(context, fbPlacementId, adMobId, duPlacementId);
				}
	
				@Override
				public void onAdLoaded(Ad ad)
				{
					// The model keeps all three ids together with whichever ad loaded.
					cachedAd = new AdModel(nativeAd, fbPlacementId, adMobId, duPlacementId);
					Log.d("AdCacheManager", "preload facebook done");
				}
	
				@Override
				public void onAdClicked(Ad ad){}
	
				@Override
				public void onLoggingImpression(Ad ad){}
			});
			nativeAd.loadAd();
		}
	}
	
	private static void preloadAdmob(final Context context, final String fbPlacementId, final String adMobId, final int duPlacementId)
	{
		if (TextUtils.isEmpty(adMobId))
		{
			preloadDuAd(context, fbPlacementId, adMobId, duPlacementId);
		}
		else
		{
			final NativeExpressAdView adView = new NativeExpressAdView(context);
			// Requests a full-width slot 380 dp tall.
			adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 380));
			adView.setAdUnitId(adMobId);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new com.google.android.gms.ads.AdListener()
			{
				@Override public void onAdLoaded()
				{
					super.onAdLoaded();
					Log.d("AdCacheManager", "preload admob done");
					cachedAd = new AdModel(adView, fbPlacementId, adMobId, duPlacementId);
				}
	
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					preloadDuAd(context, fbPlacementId, adMobId, duPlacementId);
					Log.d("AdCacheManager", "preload admob failed,load duAd");
				}
	
				@Override public void onAdClicked()
				{
				}
			});
			adView.loadAd(adRequest);
		}
	}
	
	private static void preloadDuAd(final Context context, final String fbPlacementId, final String adMobId, final int duPlacementId)
	{
		// A duPlacementId of 0 means no DU placement, so the chain ends with the cache still null.
		if (duPlacementId != 0)
		{
			final DuNativeAd duNativeAd = new DuNativeAd(context, duPlacementId);
			duNativeAd.setMobulaAdListener(new DuAdListener()
			{
				@Override
				public void onError(com.duapps.ad.DuNativeAd ad, com.duapps.ad.AdError adError)
				{
					Log.d("AdCacheManager", "preload duAd failed");
				}
	
				@Override public void onAdLoaded(com.duapps.ad.DuNativeAd ad)
				{
					cachedAd = new AdModel(ad, fbPlacementId, adMobId, duPlacementId);
					Log.d("AdCacheManager", "preload duAd done");
				}
	
				@Override public void onClick(com.duapps.ad.DuNativeAd ad)
				{
				}
			});
			duNativeAd.load();
		}
	}
}
