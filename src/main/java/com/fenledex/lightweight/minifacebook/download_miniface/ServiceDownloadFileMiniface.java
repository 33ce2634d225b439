/*
 * Runs queued video downloads one at a time. Each start intent adds a link and name to
 * ConstantsMiniface.listDownload. If nothing is downloading, the head of the list is fetched with
 * Ion into ConstantsMiniface.mPathSaveFile plus the name. Progress updates a single notification.
 * On completion the written file is deleted if there was an error, the head is removed, and the
 * next entry starts or the service stops itself. currentFileDonwloading holds the name in
 * progress, or the initial marker value when idle, and comparisons against it gate both queuing
 * and starting.
 */
package com.fenledex.lightweight.minifacebook.download_miniface;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.modul_miniface.VideoDownloadMiniFace;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

public class ServiceDownloadFileMiniface extends Service {
    private static ServiceDownloadFileMiniface mInstance;
    /**
     * The initial value, restored after each download, marks the idle state checked in
     * controlIntentCall.
     */
    private String currentFileDonwloading = "2.2.1";
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Every download reuses this one id, so each progress update replaces the same notification.
     */
    private int idNotification = 1;
    String nameFile;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        createnotification();

    }

    private void createnotification() {
        mNotifyManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("Download")
                .setContentText("Download in progress")
                .setSmallIcon(R.drawable.ico_download_face);

    }

    /**
     * Called from Ion's callback on success or failure, and the error decides whether the file
     * written so far is deleted. The head removed here is the entry just fetched, since downloads
     * are only started at index 0.
     */
    public void onDownloadCompleted(Exception error, File file) {
        boolean isCompleted = true;
        currentFileDonwloading = "2.2.1";
        if (error != null) {
            isCompleted = false;
        }
        if (!isCompleted) {
            new File(ConstantsMiniface.mPathSaveFile + nameFile).delete();
        }

        mNotifyManager.cancel(idNotification);

        if (ConstantsMiniface.listDownload.size() > 0) {
            ConstantsMiniface.listDownload.remove(0);
        }
        if (ConstantsMiniface.listDownload.size() > 0) {
            downloadFile(0);
        } else {
            stopSelf();
        }
    }

    public void onDownloadProgress(long downloaded, long total) {
        currentFileDonwloading = nameFile;
        int progress = UtilsMediaplayerMiniface.getProgressPercentage(downloaded, total);
        mBuilder.setProgress(100, progress, false);
        mNotifyManager.notify(idNotification, mBuilder.build());
    }


    /**
     * Returns the instance recorded in onCreate and cleared in onDestroy; when none exists, a
     * plain object is constructed here without onCreate having run.
     */
    public static ServiceDownloadFileMiniface getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceDownloadFileMiniface();

        }
        return mInstance;
    }

    public String getCurrentFileDonwloading() {
        return currentFileDonwloading;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        controlIntentCall(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public void controlIntentCall(Intent intent) {
        if (intent != null) {
            VideoDownloadMiniFace videoDownloadMiniFace = new VideoDownloadMiniFace(intent.getStringExtra(IntentKeys.KEY_LINK_FILE), intent.getStringExtra(IntentKeys.KEY_NAMME_FILE));
            // Only a name equal to the one currently downloading is skipped; a name already
            // waiting in the queue can be added again.
            if (!currentFileDonwloading.equals(videoDownloadMiniFace.getName())) {
                ConstantsMiniface.listDownload.add(videoDownloadMiniFace);
            }
            // While a download is running, the new entry just waits in the queue until
            // onDownloadCompleted reaches it.
            if (currentFileDonwloading.equals("2.2.1")) {
                Toast.makeText(ServiceDownloadFileMiniface.this, "start download!", Toast.LENGTH_SHORT).show();
                downloadFile(0);

            }
        }
    }

    public void downloadFile(int position) {
        final String name = ConstantsMiniface.listDownload.get(position).getName();
        // nameFile is set here so that the completion handler deletes the right file when a
        // download fails.
        nameFile = name;
        currentFileDonwloading = name;
        Ion.with(this)
                .load(ConstantsMiniface.listDownload.get(position).getLink())
                .progress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                        onDownloadProgress(downloaded, total);
                    }
                })
                .write(new File(ConstantsMiniface.mPathSaveFile + name))
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File result) {
                        onDownloadCompleted(e, result);
                    }
                });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static class IntentKeys {
        public static final String KEY_LINK_FILE = "key_link_file";
        public static final String KEY_NAMME_FILE = "key_namme_file";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }
}
