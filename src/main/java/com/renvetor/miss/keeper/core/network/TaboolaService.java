package com.renvetor.miss.keeper.core.network;

import com.renvetor.miss.keeper.AppUrls;
import com.renvetor.miss.keeper.core.model.TaboolaResponse;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TaboolaService {

    /**
     * Retrofit appends each argument as the named query parameter, turning booleans and ints into
     * strings and leaving out null String arguments. The relative path is resolved against the
     * factory's base URL.
     */
    @GET("recommendations.get")
    Observable<TaboolaResponse> fetchRecommendations(@Query("app.type") String appType,
                                                     @Query("source.type") String sourceType,
                                                     @Query("placement.organic-type") String organicType,
                                                     @Query("source.id") String sourceId,
                                                     @Query("source.url") String sourceUrl,
                                                     @Query("placement.visible") boolean placementVisible,
                                                     @Query("placement.name") String placementName,
                                                     @Query("placement.rec-count") int recCount,
                                                     @Query("user.session") String userSession,
                                                     @Query("device.id") String deviceId,
                                                     @Query("app.apikey") String apiKey,
                                                     @Query("placement.thumbnail.width") int thumbnailWidth,
                                                     @Query("placement.thumbnail.height") int thumbnailHeight,
                                                     @Query("rec.type") String recType
    );

    /**
     * Builds a Retrofit client for this interface. Responses are parsed by JsonConverterFactory
     * into TaboolaResponse, and RxJavaCallAdapterFactory wraps each call in a cold Observable. No
     * schedulers are applied, so callers must pick their own threads.
     */
    class TaboolaServiceFactory {

        public static TaboolaService create() {
            // Each call to create builds a new OkHttpClient with default settings, sharing no
            // connection pool with other clients.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            return new Retrofit.Builder()
                    .baseUrl(AppUrls.taboolaBaseUrl)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(TaboolaService.class);
        }
    }

}
