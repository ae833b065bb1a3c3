/*
 * Static entry points for remote data. Each method takes the shared AppApiService from the
 * application instance, wraps its Observable so the request runs on the IO scheduler, and delivers
 * results on the Android main thread. Nothing is fetched until a caller subscribes.
 */
package com.renvetor.miss.keeper.core.network;

import com.renvetor.miss.keeper.CleanerMasterApplication;
import com.renvetor.miss.keeper.core.model.DailyCastAds;
import com.renvetor.miss.keeper.core.model.Upgrade;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteDataSource {

  /**
   * subscribeOn moves the network call off the main thread. observeOn lets subscribers update
   * views directly in onNext and onError.
   */
  private static <T> Observable<T> applySchedulers(Observable<T> observable) {
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<Upgrade> getUpgrade() {
    return applySchedulers(CleanerMasterApplication
        .getInstance()
        .getAppApiService()
        .fetchUpgrade());
  }

  public static Observable<List<DailyCastAds>> getDailyCastAds() {
    return applySchedulers(CleanerMasterApplication
        .getInstance()
        .getAppApiService()
        .fetchAds());
  }

}
