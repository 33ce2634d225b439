package com.fenledex.lightweight.minifacebook.services_miniface;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// Clears the notification of ServiceGetNotiMiniFace when the app's task is removed
public class KillNotificationsServiceMiniFace extends Service {
    public static final int NOTIFICATION_ID = 111;
    private final IBinder mBinder = new KillBinder(this);

    public static class KillBinder extends Binder {
        public final Service service;

        public KillBinder(Service service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onTaskRemoved(rootIntent);
    }
}
