package com.fenledex.lightweight.minifacebook.services_miniface;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.webkit.CookieManager;

import androidx.core.app.NotificationCompat;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.ui_miniface.NotificationActivityMiniFace;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ServiceGetNotiMiniFace extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            new GetHtmlAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private String strNoti = "";
    private String linkFb = "https://m.facebook.com";
    public static String STR_NOTI = "STR_NOTI";

    // Returns the value of the last cookie for the url whose text contains the given name
    public String getCookie(String siteName, String cookieName) {
        String cookies = CookieManager.getInstance().getCookie(siteName);
        String cookieValue = null;
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                if (cookie.contains(cookieName)) {
                    cookieValue = cookie.split("=")[1];
                }
            }
        }
        return cookieValue;
    }

    class GetHtmlAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Document document = null;
            try {
                if (isOnline() == false) return null;

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setCookie("https://m.facebook.com/", "key=value");


                document = Jsoup.connect("https://m.facebook.com/notifications.php").cookie(CookieManager.getInstance().getCookie("https://m.facebook.com/"), "key=value").get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (document == null) {
                return null;
            }

            Elements elements = document.select("div#notifications_list div.aclb");

            if (elements.size() == 0) {
                return null;
            }

            String tempStrNoti = elements.get(0).text().split("\\.")[0];
            String urlRel = elements.get(0).select("div.touchable-notification a.touchable").attr("href");
            String urlNoti = linkFb + urlRel;

            SharedPreferences prefs = getSharedPreferences(STR_NOTI, Context.MODE_PRIVATE);
            strNoti = prefs.getString("notiContent", "");

            if (strNoti.equals(tempStrNoti)) {
                //Không mở notification
            } else {

                SharedPreferences.Editor editor = getSharedPreferences(STR_NOTI, Context.MODE_PRIVATE).edit();
                editor.putString("notiContent", tempStrNoti);
                editor.commit();

                Intent mServiceIntent = new Intent(getApplicationContext(), KillNotificationsServiceMiniFace.class);
                bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);

                mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mBuilder = new NotificationCompat.Builder(getApplicationContext());

                Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.drawable.icon144_face);
                Intent resultIntent = new Intent(getApplicationContext(), NotificationActivityMiniFace.class);
                resultIntent.putExtra("notiLink", urlNoti);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                mBuilder.setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(tempStrNoti)
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.icon144_face)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true);
                mNotifyManager.notify(KillNotificationsServiceMiniFace.NOTIFICATION_ID, mBuilder.build());


            }
            return null;
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            ((KillNotificationsServiceMiniFace.KillBinder) binder).service.startService(new Intent(getApplicationContext(), KillNotificationsServiceMiniFace.class));
            unbindService(this);

        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };


    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
