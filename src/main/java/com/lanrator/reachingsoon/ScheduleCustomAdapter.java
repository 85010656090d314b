/*
 * Turns each Schedule of the list into a row view. getView reuses the row the ListView passes in,
 * or inflates the layout given to the constructor, and then fills in the place, distance and
 * on/off texts. A schedule with place "Home", distance "1000" and flag "1" shows as Home, 1000 m
 * and On.
 */
package com.lanrator.reachingsoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each schedule in a row: its place, its distance in metres and whether it is on.
 */
public class ScheduleCustomAdapter extends ArrayAdapter<Schedule> {

    /**
     * Layout id used to inflate rows; the same id is passed on to ArrayAdapter.
     */
    private final int resource;

    public ScheduleCustomAdapter(Context context, int resource, ArrayList<Schedule> schedules) {
        super(context, resource, schedules);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the three TextViews, so a row is inflated only when there
        // is none to reuse; attachToRoot false leaves adding the row to the ListView.
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Schedule schedule = getItem(position);
        TextView tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
        TextView tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
        TextView tvActive = (TextView) convertView.findViewById(R.id.tvActive);

        tvPlace.setText(schedule.getPlace());
        // The stored distance text gets the unit appended, so "250" shows as "250 m".
        tvDistance.setText(schedule.getDistance() + " m");
        // As in ControlActivity, any value other than "0" counts as on.
        if(schedule.getActive().equalsIgnoreCase("0")) {
            tvActive.setText("Off");
        } else {
            tvActive.setText("On");
        }
        return convertView;
    }
}
