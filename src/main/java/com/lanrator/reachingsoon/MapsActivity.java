/*
 * Collects one new schedule and stores it. onCreate wires the save button and asks the map
 * fragment for its map. onMapReady installs a tap listener that keeps the tapped point in
 * destination and redraws a single marker there. saveSchedule writes a row through DatabaseHandler
 * only when a point was picked and both fields hold text. On success it finishes and starts
 * ControlActivity, so the list is built again with the new row in it; with any input missing it
 * shows a toast and stays open.
 */
package com.lanrator.reachingsoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Adds a schedule: the destination is picked by tapping the map, then the place name and the
 * distance in metres are typed in and saved.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    private GoogleMap mMap;
    /**
     * Null until the first tap on the map, and saveSchedule will not save while it is null; each
     * later tap replaces it.
     */
    private LatLng destination;
    private EditText etPlace;
    private EditText etDistance;
    private Button bSaveSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        etPlace = (EditText) findViewById(R.id.etPlace);
        etDistance = (EditText) findViewById(R.id.etDistance);
        bSaveSchedule = (Button) findViewById(R.id.bSaveSchedule);

        bSaveSchedule.setOnClickListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        //a tap on the map picks the destination and marks it
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                destination = latLng;
                // Clearing first keeps exactly one marker on the map, matching the one point held
                // in destination.
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng));
            }
        });
    }

    private void saveSchedule() {
        String place = etPlace.getText().toString();
        String distance = etDistance.getText().toString();
        // Only emptiness is checked, so the distance is kept as the text typed, e.g. "1000", and
        // any non-empty text passes.
        if(destination == null || place.isEmpty() || distance.isEmpty()) {
            Toast.makeText(this, "pick a destination and fill in place and distance", Toast.LENGTH_SHORT).show();
            return;
        }
        DatabaseHandler db = new DatabaseHandler(this);
        // A new schedule starts switched on. The id is picked by SQLite.
        db.addSchedule(new Schedule(0,place,String.valueOf(destination.latitude),
                String.valueOf(destination.longitude),"1",distance));
        Toast.makeText(this, "saved successfully", Toast.LENGTH_LONG).show();
        // finish() only marks this activity to close, so the lines after it still run and start
        // the list screen; going back from the list then skips this screen.
        finish();
        Intent intent = new Intent(this, ControlActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, since the save button is the only view given this listener.
        if(v == bSaveSchedule) {
            saveSchedule();
        }
    }
}
