package com.fenledex.lightweight.minifacebook.services_miniface;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Calendar;

public class BroadcastServiceMiniFace extends Service {
    private String LOG_TAG = null;
    private String strHtml = null;

    WebView wvMain = null;

    public BroadcastServiceMiniFace() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG_TAG = BroadcastServiceMiniFace.this.getClass().getSimpleName();
    }

    @JavascriptInterface
    public void processHTML(String html) {
        if(null == html) return;

        strHtml = html;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        PendingIntent pending = PendingIntent.getService(this, 0, new Intent(this, ServiceGetNotiMiniFace.class), 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000, pending);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Intent broadcastIntent = new Intent("YouWillNeverKillMe");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
