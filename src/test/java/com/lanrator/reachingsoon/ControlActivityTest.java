/*
 * Checks ControlActivity against schedules written straight to the database: the rows it lists,
 * the repeating alarm it sets, and what the row dialog's switch and delete buttons store. saveTwo
 * puts Home (on, 1000 m) at index 0 and Office (off, 250 m) at index 1. Each dialog button makes
 * the activity start a new ControlActivity, so pressInDialog checks that intent and then builds a
 * fresh activity to read the stored result.
 */
package com.lanrator.reachingsoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The list of schedules, its repeating check, and the row dialog. */
@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    /**
     * Uses the same application context as the activities under test, so rows added here are the
     * ones they read.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    private void saveTwo() {
        db.addSchedule(new Schedule(0, "Home", "12.5", "77.25", "1", "1000"));
        db.addSchedule(new Schedule(0, "Office", "13.0", "77.5", "0", "250"));
    }

    private ControlActivity open() {
        return Robolectric.buildActivity(ControlActivity.class).setup().get();
    }

    /** The texts of one row of the list, as the adapter shows it. */
    static String row(Activity activity, int position) {
        // getView is called with no row to reuse, so the adapter inflates a fresh row; the list's
        // visible children are never read.
        ListView list = (ListView) activity.findViewById(R.id.lvViewSchedule);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvPlace)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvDistance)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvActive)).getText();
    }

    /** Taps a row, presses a button of its dialog, and reopens the list as the app does. */
    private ControlActivity pressInDialog(int position, int buttonId, String label) {
        ControlActivity activity = open();
        // Tapping the row opens its dialog, which ShadowDialog.getLatestDialog then returns.
        shadowOf((ListView) activity.findViewById(R.id.lvViewSchedule)).performItemClick(position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = (Button) dialog.findViewById(buttonId);
        // The label shows the dialog offers the action that matches the row's state, e.g. Turn On
        // for a row that is off.
        assertEquals(label, button.getText().toString());
        button.performClick();
        assertEquals(ControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The list of the old instance still shows the state from before the change, so a new
        // activity is built to see it.
        return open();
    }

    @Test
    public void listsSchedulesAndSetsRepeatingCheck() {
        saveTwo();
        ControlActivity activity = open();

        assertEquals(2, ((ListView) activity.findViewById(R.id.lvViewSchedule)).getAdapter().getCount());
        assertEquals("Home 1000 m On", row(activity, 0));
        assertEquals("Office 250 m Off", row(activity, 1));

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The check repeats every 10000 ms, that is every 10 s.
        assertEquals(10000L, alarm.getIntervalMs());
        assertEquals(BackgroundReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withNoScheduleListIsEmptyAndNoAlarmIsSet() {
        ControlActivity activity = open();

        // With no rows, no adapter is set at all, so getAdapter is null rather than an empty
        // adapter.
        assertNull(((ListView) activity.findViewById(R.id.lvViewSchedule)).getAdapter());
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void switchFlipsOnlyTheTappedSchedule() {
        saveTwo();
        // Office is row 1 and off, so its dialog must offer Turn On.
        ControlActivity reopened = pressInDialog(1, R.id.bChangeStatus, "Turn On");

        assertEquals("turned on successfully", ShadowToast.getTextOfLatestToast());
        ArrayList<Schedule> schedules = db.getAllSchedules();
        assertEquals("1", schedules.get(0).getActive());
        assertEquals("1", schedules.get(1).getActive());
        assertEquals("Office 250 m On", row(reopened, 1));
        // Home is still on, so its button must read Turn Off; Office must stay on afterwards.
        pressInDialog(0, R.id.bChangeStatus, "Turn Off");
        assertEquals("0", db.getAllSchedules().get(0).getActive());
        assertEquals("1", db.getAllSchedules().get(1).getActive());
    }

    @Test
    public void deleteRemovesOnlyTheTappedSchedule() {
        saveTwo();
        // Deleting row 0 removes Home and leaves Office as the only row.
        ControlActivity reopened = pressInDialog(0, R.id.bDeleteSchedule, "Delete");

        assertEquals("deleted successfully", ShadowToast.getTextOfLatestToast());
        ArrayList<Schedule> schedules = db.getAllSchedules();
        assertEquals(1, schedules.size());
        assertEquals("Office", schedules.get(0).getPlace());
        assertEquals(1, ((ListView) reopened.findViewById(R.id.lvViewSchedule)).getAdapter().getCount());
    }
}
