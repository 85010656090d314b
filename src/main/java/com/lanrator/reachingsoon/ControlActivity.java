/*
 * Lists saved schedules and lets the user toggle, delete or add one. On creation it reads the rows
 * through DatabaseHandler, and when there is at least one it schedules the repeating
 * BackgroundReceiver broadcast and fills the list. Tapping a row opens a dialog whose buttons
 * change that row in the database and then restart the activity, which is how the list is
 * reloaded. The add button finishes this screen and opens MapsActivity.
 */
package com.lanrator.reachingsoon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class ControlActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lvViewSchedule;
    private Button bAddSchedule;
    private ArrayList<Schedule> schedules;
    /**
     * Captured in onCreate, so the alarm's first trigger time is the moment the screen opened,
     * which is already due.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        schedules = new ArrayList<>();
        bAddSchedule = (Button) findViewById(R.id.bAddSchedule);
        lvViewSchedule = (ListView) findViewById(R.id.lvViewSchedule);

        bAddSchedule.setOnClickListener(this);
        calendar = Calendar.getInstance();

        //init Schedules
        getSchedules();
    }

    private void getSchedules() {
        DatabaseHandler db = new DatabaseHandler(this);

        int schedulesSize = db.getSchedulesCount();
        // With no rows, no alarm is set, no adapter or click listener is attached, and any alarm
        // set earlier is left running.
        if(schedulesSize != 0) {
            Intent myIntent = new Intent(this, BackgroundReceiver.class);
            PendingIntent pending_intent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
            AlarmManager alarm_manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Both calls use the same PendingIntent, so the repeating alarm below replaces this
            // one-shot alarm rather than adding a second one.
            alarm_manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending_intent);

            //set alarm to start every 10 seconds
            alarm_manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    10000L, pending_intent);

            schedules = db.getAllSchedules();

            // The adapter and the click handler share this same list, so a tapped position indexes
            // the row that was shown.
            lvViewSchedule.setAdapter(new ScheduleCustomAdapter(this, R.layout.schedule_row, schedules));

            lvViewSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                    // The row's fields are copied out so the dialog's actions can rebuild a
                    // Schedule from them.
                    final int id = schedules.get(position).getId();
                    final String place = schedules.get(position).getPlace();
                    final String lat = schedules.get(position).getLat();
                    final String lng = schedules.get(position).getLng();
                    final String active = schedules.get(position).getActive();
                    final String distance = schedules.get(position).getDistance();
                    manageDialog(id,place,lat,lng,active,distance);
                }
            });
        }
    }

    private void manageDialog(int id,String place,String lat,String lng,String active,String distance) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_manage_schedule, null);
        final Button bChangeStatus = (Button) dialogView.findViewById(R.id.bChangeStatus);
        Button bDeleteSchedule = (Button) dialogView.findViewById(R.id.bDeleteSchedule);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(dialogView);

        final AlertDialog alertDialog = alert.create();
        alertDialog.show();

        // Any active value other than "0" is treated as on.
        if(active.equalsIgnoreCase("0")) {
            bChangeStatus.setText("Turn On");
        } else {
            bChangeStatus.setText("Turn Off");
        }

        bChangeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Dismissing first matters because changeStatus finishes this activity.
                changeStatus(id,place,lat,lng,active,distance);
            }
        });

        bDeleteSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                deleteSchedule(id,place,lat,lng,active,distance);
            }
        });
    }

    private void changeStatus(int id,String place,String lat, String lng,String active,String distance) {
        DatabaseHandler db = new DatabaseHandler(this);
        // Toggles between "0" and "1", writes every column back by id, then restarts the screen to
        // show the new state.
        if(active.equalsIgnoreCase("0")) {
            Toast.makeText(this, "turned on successfully", Toast.LENGTH_LONG).show();
            db.updateSchedule(new Schedule(id,place,lat,lng,"1",distance));
            refreshActivity();
        } else {
            Toast.makeText(this, "turned off successfully", Toast.LENGTH_LONG).show();
            db.updateSchedule(new Schedule(id,place,lat,lng,"0",distance));
            refreshActivity();
        }
    }

    private void deleteSchedule(int id, String place, String lat, String lng, String active, String distance) {
        DatabaseHandler db = new DatabaseHandler(this);
        // Only the id selects the row to delete, and the other fields do not affect which row is
        // removed.
        db.deleteSchedule(new Schedule(id,place,lat,lng,active,distance));
        Toast.makeText(this, "deleted successfully", Toast.LENGTH_LONG).show();
        refreshActivity();
    }

    private void setDestination() {
        // Finishing first keeps Back from the map from returning to this screen.
        finish();
        Intent intent = new Intent(this, MapsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the add button, and other views are ignored.
        if(v == bAddSchedule) {
            setDestination();
        }
    }

    private void refreshActivity() {
        // Restarting rebuilds the list from the database and runs getSchedules again, which also
        // re-arms the alarm.
        finish();
        Intent intent = new Intent(this, ControlActivity.class);
        startActivity(intent);
    }


}
