package com.fenledex.lightweight.minifacebook;

import static com.fenledex.lightweight.minifacebook.MainActivityMiniFaceTest.idle;
import static com.fenledex.lightweight.minifacebook.VideoMiniFaceTest.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fenledex.lightweight.minifacebook.services_miniface.BroadcastServiceMiniFace;
import com.fenledex.lightweight.minifacebook.services_miniface.KillNotificationsServiceMiniFace;
import com.fenledex.lightweight.minifacebook.services_miniface.ServiceGetNotiMiniFace;
import com.fenledex.lightweight.minifacebook.ui_miniface.NotificationActivityMiniFace;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

@RunWith(RobolectricTestRunner.class)
public class NotificationsMiniFaceTest {

    @Test
    public void theBackgroundServiceSetsTheCheckAlarmAndIsStartedAgainWhenDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BroadcastServiceMiniFace> service = Robolectric.buildService(BroadcastServiceMiniFace.class).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(1000, alarm.getIntervalMs());
        assertEquals(ServiceGetNotiMiniFace.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        service.destroy();
        idle();
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(BroadcastServiceMiniFace.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void theNotificationScreenLoadsItsLinkAndNothingWithout() {
        String link = "https://m.facebook.com/story.php?id=42";
        NotificationActivityMiniFace screen = Robolectric.buildActivity(NotificationActivityMiniFace.class,
                new Intent().putExtra("notiLink", link)).setup().get();
        assertEquals(link, shadowOf((WebView) screen.findViewById(R.id.wvNoti)).getLastLoadedUrl());

        NotificationActivityMiniFace empty = Robolectric.buildActivity(NotificationActivityMiniFace.class).setup().get();
        assertNull(shadowOf((WebView) empty.findViewById(R.id.wvNoti)).getLastLoadedUrl());
    }

    @Test
    public void removingTheTaskClearsTheCheckNotification() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(KillNotificationsServiceMiniFace.NOTIFICATION_ID, new Notification());
        ServiceController<KillNotificationsServiceMiniFace> service = Robolectric.buildService(KillNotificationsServiceMiniFace.class).create();
        assertSame(service.get(), ((KillNotificationsServiceMiniFace.KillBinder) service.get().onBind(new Intent())).service);
        assertEquals(1, shadowOf(notifications).size());

        service.get().onTaskRemoved(new Intent());

        assertEquals(0, shadowOf(notifications).size());
    }

    // Plays the Facebook site: the service's https URL reaches a server on this machine
    @Test
    public void aNewFirstNotificationIsPostedOnceAndOpensItsLink() throws Exception {
        HttpServer server = serve(("<div id=notifications_list><div class=aclb>Ann Lee commented on your photo. 2 hrs"
                + "<div class=touchable-notification><a class=touchable href=/story.php?id=7>x</a></div></div></div>").getBytes());
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http://127.0.0.1:" + server.getAddress().getPort() + url.getFile()).openConnection();
            }
        });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KillNotificationsServiceMiniFace.class),
                Robolectric.buildService(KillNotificationsServiceMiniFace.class).create().get().onBind(null));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Robolectric.buildService(ServiceGetNotiMiniFace.class).create().startCommand(0, 1);
            Notification posted = shadowOf(notifications).getNotification(KillNotificationsServiceMiniFace.NOTIFICATION_ID);
            assertEquals("MiniFace", shadowOf(posted).getContentTitle());
            assertEquals("Ann Lee commented on your photo", shadowOf(posted).getContentText());
            assertEquals("https://m.facebook.com/story.php?id=7",
                    shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("notiLink"));

            notifications.cancelAll();
            Robolectric.buildService(ServiceGetNotiMiniFace.class).create().startCommand(0, 1);
            assertEquals(0, shadowOf(notifications).size());
        } finally {
            server.stop(0);
        }
    }
}
