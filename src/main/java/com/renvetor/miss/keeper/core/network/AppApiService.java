/*
 * Retrofit interface whose two GET endpoints, resolved against the client's base URL, return cold
 * rx Observables of the parsed upgrade info and ad list.
 */
package com.renvetor.miss.keeper.core.network;

import com.renvetor.miss.keeper.core.model.DailyCastAds;
import com.renvetor.miss.keeper.core.model.Upgrade;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface AppApiService {

  @GET("upgrade")
  Observable<Upgrade> fetchUpgrade();

  @GET("ads")
  Observable<List<DailyCastAds>> fetchAds();
}
