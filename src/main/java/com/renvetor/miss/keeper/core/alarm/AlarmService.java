package com.renvetor.miss.keeper.core.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarms AlarmTaskManager sets. The intent action is a Task name; its task runs
 * once and the service stops.
 */
public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmTaskManager.Task.valueOf(intent.getAction()).newTask().execute();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
