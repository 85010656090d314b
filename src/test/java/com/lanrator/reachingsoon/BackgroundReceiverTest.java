/*
 * Sends the repeating alarm that ControlActivity sets, with three saved schedules and a simulated
 * location, then checks the notification and the stored flags. The alarm is sent twice and the
 * main looper is idled each time so the broadcast is handled. Both times exactly one notification
 * exists, naming the near schedule and opening MainActivity. Afterwards only the near schedule has
 * gone from "1" to "0".
 */
package com.lanrator.reachingsoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;

/** The alarm's broadcast checks the location and alerts for a near schedule once. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiverTest {

    @Test
    public void alarmAlertsOnceForNearSwitchedOnScheduleOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(app);
        // 0.001 degree north and east of the simulated point, about 155 m away and inside its 1000
        // m.
        db.addSchedule(new Schedule(0, "Near", "12.501", "77.251", "1", "1000"));
        // One degree of latitude north, about 111 km away and far outside 1000 m, so it must stay
        // on.
        db.addSchedule(new Schedule(0, "Far", "13.5", "77.25", "1", "1000"));
        // At the very point but already off, so it must neither alert nor change.
        db.addSchedule(new Schedule(0, "Off", "12.5", "77.25", "0", "1000"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        // Makes this the location the LocationManager reports as current.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);

        ControlActivity control = Robolectric.buildActivity(ControlActivity.class).setup().get();
        PendingIntent alarm = shadowOf(control.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation;
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The second run must not add a notification; by then the near schedule is stored as "0".
        for (int run = 0; run < 2; run++) {
            alarm.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, notifications.getAllNotifications().size());
        }

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("You are reaching Near", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The assertions index the rows in the order they were added: Near, Far, Off.
        ArrayList<Schedule> schedules = db.getAllSchedules();
        assertEquals("0", schedules.get(0).getActive());
        assertEquals("1", schedules.get(1).getActive());
        assertEquals("0", schedules.get(2).getActive());
    }
}
