package com.renvetor.miss.keeper;

import android.app.Application;
import android.content.Context;

import com.renvetor.miss.keeper.core.alarm.AlarmTaskManager;
import com.renvetor.miss.keeper.core.network.AppApiService;
import com.renvetor.miss.keeper.core.network.JsonConverterFactory;
import com.renvetor.miss.keeper.core.utils.AppInfo;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Application singleton: schedules the alarms, holds the API service and the in-memory list of
 * installed apps.
 */
public class CleanerMasterApplication extends Application {

    private static CleanerMasterApplication instance;

    private AppApiService appApiService;
    private String appApiBaseUrl;
    private List<AppInfo> appList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AlarmTaskManager.scheduleAll(this);
    }

    public static CleanerMasterApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The Retrofit service for AppUrls.apiBaseUrl; rebuilt when that URL changes.
     */
    public AppApiService getAppApiService() {
        if (appApiService == null || !AppUrls.apiBaseUrl.equals(appApiBaseUrl)) {
            appApiBaseUrl = AppUrls.apiBaseUrl;
            appApiService = new Retrofit.Builder()
                    .baseUrl(appApiBaseUrl)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(AppApiService.class);
        }
        return appApiService;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }
}
