/*
 * Shows a single progress notification. The constructor creates the channel on API 26 and above,
 * builds the notification at progress 0 of max and posts it. notification() reposts it with a new
 * progress value, and cancel() removes it. The id 1 serves as both the channel id and the
 * notification id, so a new Notice replaces the one already shown instead of stacking.
 */
package com.zalneren.storage.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zalneren.storage.R;

public class Notice {

    private  NotificationCompat.Builder mBuilder;
    private NotificationManager manager;
    private final int id = 1;
    private int max;

    public Notice(Context context, String title, int max) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.max = max;

        // Oreo channel
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), "通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            channel.setShowBadge(true);
            channel.setDescription("下载");
            manager.createNotificationChannel(channel);
        }

        // The builder is kept in a field so that later updates change only the progress and repost
        // the same notification.
        mBuilder=new NotificationCompat.Builder(context,String.valueOf(id));
        mBuilder.setContentTitle(title)
                .setProgress(max, 0, false)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_appimg))  // this is the content image
                .setOnlyAlertOnce(true)  // so when data is updated don't make sound and alert again
                .setDefaults(Notification.DEFAULT_ALL)// 使用默认的 声音 灯光
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_appimg)   // this is the status icon
                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        mBuilder.setAutoCancel(true);
        // Ongoing stops the user from swiping the notification away, so call cancel() when the
        // task ends.
        mBuilder.setOngoing(true);
        manager.notify(id, mBuilder.build());

    }

    /**
     * currect is drawn against the max given to the constructor; for example, 50 of 200 shows a
     * quarter-full bar.
     */
    public void notification(int currect) {
        //修改通知栏数据
        mBuilder.setProgress(max, currect, false);
        manager.notify(id, mBuilder.build());
    }

    public void cancel() {
        manager.cancel(id);
    }
}
