/*
 * Runs one location check over all saved schedules inside onReceive each time the broadcast
 * arrives, and ControlActivity's repeating alarm sends it.
 */
package com.lanrator.reachingsoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BackgroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundAndAlertActivity alert = new BackgroundAndAlertActivity(context);

        alert.getAllSchedulesBackground();
    }
}
