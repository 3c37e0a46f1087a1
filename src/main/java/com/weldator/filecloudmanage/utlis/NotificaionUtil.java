/*
 * Posts transfer notifications on one low-importance channel, created when the singleton is first
 * built. Callers pass the same id through every progress call and the final failure call, so each
 * call replaces that transfer's previous notification instead of adding another.
 */
package com.weldator.filecloudmanage.utlis;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.weldator.filecloudmanage.R;

/**
 * Shows the progress and result of cloud transfers, one notification per transfer id.
 */
public class NotificaionUtil {
    private static final String CHANNEL_ID = "cloud transfer";
    /**
     * Keeps the Application passed on the first getInstance call; later arguments are ignored.
     */
    private static NotificaionUtil instance;
    private final Application application;
    private final NotificationManagerCompat notificationManager;

    private NotificaionUtil(Application application) {
        this.application = application;
        notificationManager = NotificationManagerCompat.from(application);
        // Notification channels exist only from Android O; below it the builder's channel id has
        // no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    application.getString(R.string.cloud_transfer), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static NotificaionUtil getInstance(Application application) {
        if (instance == null) {
            instance = new NotificaionUtil(application);
        }
        return instance;
    }

    /**
     * Below 100 the notification shows a progress bar and stays; at 100 it says the transfer is
     * done.
     */
    public void showNotificaionProgess(int id, boolean isDownload, int percent, String name) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID)
                .setContentTitle(name)
                .setOnlyAlertOnce(true);
        if (percent < 100) {
            // Example: download at percent 40 gives the download icon, the downloading text
            // formatted with 40, a bar at 40 of 100, and an ongoing entry the user cannot swipe
            // away.
            builder.setSmallIcon(isDownload ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_upload)
                    .setContentText(application.getString(isDownload ? R.string.cloud_downloading : R.string.cloud_uploading, percent))
                    .setProgress(100, percent, false)
                    .setOngoing(true);
        } else {
            // Any percent of 100 or more lands here; the fresh builder has no progress bar and no
            // ongoing flag, so the finished entry can be dismissed.
            builder.setSmallIcon(isDownload ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_upload_done)
                    .setContentText(application.getString(isDownload ? R.string.cloud_download_done : R.string.cloud_upload_done));
        }
        notificationManager.notify(id, builder.build());
    }

    public void showNotificationResultFail(int id, boolean isDownload, String name) {
        // Same id as the progress notification, so the error replaces it and, lacking the ongoing
        // flag, can be swiped away.
        notificationManager.notify(id, new NotificationCompat.Builder(application, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(name)
                .setContentText(application.getString(isDownload ? R.string.cloud_download_fail : R.string.cloud_upload_fail))
                .build());
    }
}
