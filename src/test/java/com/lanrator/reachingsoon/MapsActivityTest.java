/*
 * Follows the add path from end to end: ControlActivity's add button must start MapsActivity, a
 * tap at 12.5, 77.25 reaches its map, both fields are filled and save is pressed. One test reads
 * back the stored row and opens the ControlActivity the save started, to see the row listed as on.
 * The other leaves the place empty and checks that nothing is stored and the screen stays open.
 */
package com.lanrator.reachingsoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Adding a schedule from the list, through MapsActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /** Opens MapsActivity from the list's add button, taps the map, fills the fields and saves. */
    private MapsActivity addFromList(String place, String distance) {
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class).setup().get();
        control.findViewById(R.id.bAddSchedule).performClick();
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the add button sent, so MapsActivity starts as the list would
        // start it; getMapAsync then hands over the map at once, so click reaches the listener set
        // in onMapReady.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, next).setup().get();
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> map.click(new LatLng(12.5, 77.25)));
        ((EditText) maps.findViewById(R.id.etPlace)).setText(place);
        ((EditText) maps.findViewById(R.id.etDistance)).setText(distance);
        // The tap comes before this click, since without a destination saveSchedule stores
        // nothing.
        maps.findViewById(R.id.bSaveSchedule).performClick();
        return maps;
    }

    @Test
    public void savesPickedPointSwitchedOnAndListsIt() {
        MapsActivity maps = addFromList("Home", "1000");

        ArrayList<Schedule> schedules = db.getAllSchedules();
        assertEquals(1, schedules.size());
        Schedule saved = schedules.get(0);
        // The coordinates come back as the decimal text of the doubles, 12.5 and 77.25, and the
        // flag is "1".
        assertEquals("Home 12.5 77.25 1 1000", saved.getPlace() + " " + saved.getLat() + " "
                + saved.getLng() + " " + saved.getActive() + " " + saved.getDistance());
        Intent next = shadowOf(maps).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, next).setup().get();
        assertEquals("Home 1000 m On", ControlActivityTest.row(control, 0));
    }

    @Test
    public void emptyPlaceSavesNothing() {
        MapsActivity maps = addFromList("", "1000");

        // The empty place makes saveSchedule return before any DatabaseHandler is created.
        assertEquals(0, db.getSchedulesCount());
        // saveSchedule returned early, so finish was never called.
        assertFalse(maps.isFinishing());
    }
}
