/*
 * Builds and posts a status-bar notification from the extras of a received broadcast, so that
 * tapping it opens the activity named in the "Class" extra with that activity's parent stack
 * behind it. If the class name cannot be resolved, nothing is posted and only a log line is
 * written. An IllegalArgumentException while building the tap intent or posting is likewise only
 * logged.
 */
package com.veltatro.chaosengine.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.veltatro.chaosengine.DefaultIcons;

public class cNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      
        String contentTitle = intent.getStringExtra("ContentTitle");
        String contentText = intent.getStringExtra("ContentText");
        // The "LargeIcon" extra, or the engine default icon when it is absent, is what the builder
        // below uses as the small icon.
        int largeIconResourceID = intent.getIntExtra("LargeIcon", DefaultIcons.defaultIcon);
        String activityClass = intent.getStringExtra("Class");
        // Posting again with the same ID replaces the existing notification instead of adding
        // another; a missing extra falls back to ID 0.
        int notificationID = intent.getIntExtra("NotificationID", 0);
        // Shown as the count on the notification through setNumber; it defaults to 1 when the
        // extra is absent.
        int numberMessages = intent.getIntExtra("NumMessages", 1);
        
         try {
            Class<?> activityClassReference = Class.forName( activityClass );

            // construct a new builder
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(largeIconResourceID)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setNumber(numberMessages)
                .setAutoCancel(true);

            try {
                Intent targetIntent = new Intent(context, activityClassReference);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Adds the parent activities declared for the target, so Back from the opened
                // activity goes up through them instead of leaving the app.
                stackBuilder.addParentStack(activityClassReference);
                stackBuilder.addNextIntent(targetIntent);
                // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent under request code
                // 0 is reused and its extras are replaced rather than a second one being created.
                PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);

                // look up the notification manager service
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationID, builder.build());
            }
            catch (IllegalArgumentException e) {
                Log.e("CHAOS_ENGINE", "Notification error: " + e.getMessage());
            }
              
        } catch (ClassNotFoundException e) {
            Log.e("CHAOS_ENGINE", "Class Not Found: " + e.getMessage());
        }  

    }

}
