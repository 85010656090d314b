/*
 * Shared constants: the SQLite database name and version, the schedule table and column names used
 * by DatabaseHandler, and SharedPreferences file and key names.
 */
package com.lanrator.reachingsoon;

/**
 * Raising DATABASE_VERSION makes DatabaseHandler.onUpgrade drop and recreate the table, deleting
 * every saved schedule.
 */
public class Config {

    //database name
    public static final String DATABASE_NAME ="schedulesManager";

    //database version
    public static final int DATABASE_VERSION = 1;

    //table name
    public static final String TABLE_SCHEDULE = "schedules";

    //column names
    public static final String KEY_ID = "id";
    public static final String KEY_PLACE = "place";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_DISTANCE = "distance";

    public static final String KEY_SAVED_COUNTRY = "savedcountry";
    public static final String KEY_COUNTRY = "country";

    /**
     * Preferences file holding the notification counter that notificationReach increments.
     */
    public static final String KEY_SAVED_NOTIFICATION_ID = "prenotification";
    public static final String KEY_NOTIFICATION_ID = "notification";
}
