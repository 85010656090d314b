/*
 * Checks each active saved schedule against the device's current location and raises a
 * notification that plays the alarm sound when the device is close enough.
 * getAllSchedulesBackground reads every row through DatabaseHandler and asks GPSTracker for a
 * position for each active row. For each hit it calls notificationReach and then writes the row
 * back with active set to "0", so a place alerts once until it is switched on again.
 * notificationReach keeps a running notification id in SharedPreferences.
 */
package com.lanrator.reachingsoon;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

public class BackgroundAndAlertActivity extends Service {

    /**
     * Context for the database, GPS, preferences and notifications, supplied by whoever constructs
     * this object.
     */
    private final Context context;

    public BackgroundAndAlertActivity(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    public void getAllSchedulesBackground() {
        DatabaseHandler db = new DatabaseHandler(context);

        int schedulesSize = db.getSchedulesCount();
        // With zero rows the method returns without touching GPS.
        if(schedulesSize != 0) {
            ArrayList<Schedule> schedules = db.getAllSchedules();

            for(Schedule s : schedules) {
                // Coordinates and distance are stored as text, and a value that is not a number
                // makes Double.parseDouble throw, which ends the whole pass.
                double lat = Double.parseDouble(s.getLat());
                double lng = Double.parseDouble(s.getLng());
                String active = s.getActive();
                String place = s.getPlace();
                String distance = s.getDistance();
                int id = s.getId();
                // Only rows whose active flag is "1" are checked, and "0" marks a schedule that is
                // off or already reached.
                if(active.equalsIgnoreCase("1")) {
                    double userLatitude = 0.0;
                    double userLongitude = 0.0;

                    // half the distance in metres, converted to degrees
                    double range = Double.parseDouble(distance) / 2.0;
                    // Uses about 111111 metres per degree: a distance of "1000" gives 500 m, then
                    // 500 / 111111 ≈ 0.0045 degrees.
                    range = range / 111111.0;

                    // When the tracker cannot get a location, the user coordinates stay at 0.0,
                    // 0.0 and the comparison is made from there.
                    GPSTracker gps = new GPSTracker(context);

                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        userLatitude = gps.getLatitude();
                        userLongitude = gps.getLongitude();
                    }

                    double latx = Math.abs(userLatitude - lat);
                    double lngx = Math.abs(userLongitude - lng);

                    // Both axis gaps must be under range, which forms a square centred on the
                    // place whose side equals the stored distance, for example 1000 m for "1000".
                    if (latx < range && lngx < range) {
                        notificationReach(place);
                        // Writing active as "0" makes the next pass skip this row, and lat and lng
                        // go back through String.valueOf, so stored text "12" becomes "12.0".
                        db.updateSchedule(new Schedule(id,place,String.valueOf(lat),String.valueOf(lng),"0",distance));
                    }
                }
            }
        }
    }

    public void notificationReach(String place) {
        // The counter starts at 0 when the key is missing, so the first alert gets id 1, and each
        // call gets a new id so earlier alerts are not replaced.
        SharedPreferences prefs = context.getSharedPreferences(Config.KEY_SAVED_NOTIFICATION_ID, Context.MODE_PRIVATE);
        int notificationID = prefs.getInt(Config.KEY_NOTIFICATION_ID, 0) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Config.KEY_NOTIFICATION_ID, notificationID);
        editor.commit();

        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
        nBuilder.setContentTitle("Reaching");
        nBuilder.setContentText("You are reaching "+place);
        nBuilder.setTicker("New Message From Reaching");
        nBuilder.setAutoCancel(true);
        nBuilder.setSmallIcon(R.mipmap.ic_icon);
        nBuilder.setSound(alarmUri);


        Intent resultIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one PendingIntent,
        // updated in place, and any tap opens MainActivity.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // notificationID allows you to update the notification later on.
        mNotificationManager.notify(notificationID, nBuilder.build());
    }
}
