/*
 * Stores schedules in one SQLite table where every field except the integer id is text, and offers
 * add, fetch, list, update, delete and count. Rows are read by column position, so the column
 * order in onCreate fixes the indexes 0 to 5 used in getSchedule and getAllSchedules. Updates and
 * deletes match on id alone. addSchedule and deleteSchedule close the database after writing,
 * while the other methods leave it open.
 */
package com.lanrator.reachingsoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, Config.DATABASE_NAME, null, Config.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is INTEGER PRIMARY KEY, SQLite assigns it when addSchedule leaves it out, and
        // lat, lng, active and distance are text that callers must parse.
        String CREATE_SCHEDULES_TABLE = "CREATE TABLE " + Config.TABLE_SCHEDULE + "("
                + Config.KEY_ID + " INTEGER PRIMARY KEY," + Config.KEY_PLACE + " TEXT,"
                + Config.KEY_LAT + " TEXT," + Config.KEY_LNG + " TEXT,"
                + Config.KEY_ACTIVE + " TEXT," + Config.KEY_DISTANCE + " TEXT" + ")";
        db.execSQL(CREATE_SCHEDULES_TABLE);
    }

    /**
     * Any version change discards every row: the table is dropped and recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + Config.TABLE_SCHEDULE);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new schedule
    void addSchedule(Schedule schedule) {
        SQLiteDatabase db = this.getWritableDatabase();

        // No id is put, so the new row gets its id from SQLite.
        ContentValues values = new ContentValues();
        values.put(Config.KEY_PLACE, schedule.getPlace());
        values.put(Config.KEY_LAT, schedule.getLat());
        values.put(Config.KEY_LNG, schedule.getLng());
        values.put(Config.KEY_ACTIVE, schedule.getActive());
        values.put(Config.KEY_DISTANCE, schedule.getDistance());

        // Inserting Row
        db.insert(Config.TABLE_SCHEDULE, null, values);
        db.close(); // Closing database connection
    }

    // Getting single schedule
    Schedule getSchedule(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(Config.TABLE_SCHEDULE, new String[] { Config.KEY_ID,
                        Config.KEY_PLACE, Config.KEY_LAT, Config.KEY_LNG,
                        Config.KEY_ACTIVE,Config.KEY_DISTANCE}, Config.KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // If no row has this id, moveToFirst returns false and the getString calls below throw.
        if (cursor != null)
            cursor.moveToFirst();

        // Index 0 is the id read as text and parsed back to int, and 1 to 5 follow the onCreate
        // column order.
        Schedule schedule = new Schedule(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5));
        cursor.close();
        // return schedule
        return schedule;
    }

    // Getting All Schedules
    public ArrayList<Schedule> getAllSchedules() {
        ArrayList<Schedule> scheduleList = new ArrayList<Schedule>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Config.TABLE_SCHEDULE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Schedule schedule = new Schedule();
                schedule.setId(Integer.parseInt(cursor.getString(0)));
                schedule.setPlace(cursor.getString(1));
                schedule.setLat(cursor.getString(2));
                schedule.setLng(cursor.getString(3));
                schedule.setActive(cursor.getString(4));
                schedule.setDistance(cursor.getString(5));
                // Adding schedule to list
                scheduleList.add(schedule);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return schedule list
        return scheduleList;
    }

    // Updating single schedule
    public int updateSchedule(Schedule schedule) {
        SQLiteDatabase db = this.getWritableDatabase();

        // All five columns are overwritten from the given object, so callers pass the full row,
        // and the result is the count of rows changed, 0 when the id is absent.
        ContentValues values = new ContentValues();
        values.put(Config.KEY_PLACE, schedule.getPlace());
        values.put(Config.KEY_LAT, schedule.getLat());
        values.put(Config.KEY_LNG, schedule.getLng());
        values.put(Config.KEY_ACTIVE, schedule.getActive());
        values.put(Config.KEY_DISTANCE, schedule.getDistance());

        // updating row
        return db.update(Config.TABLE_SCHEDULE, values, Config.KEY_ID + " = ?",
                new String[] { String.valueOf(schedule.getId()) });
    }

    // Deleting single schedule
    public void deleteSchedule(Schedule schedule) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Config.TABLE_SCHEDULE, Config.KEY_ID + " = ?",
                new String[] { String.valueOf(schedule.getId()) });
        db.close();
    }


    // Getting schedules count
    public int getSchedulesCount() {
        int rowCount = 0;
        try {
            String countQuery = "SELECT  * FROM " + Config.TABLE_SCHEDULE;

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // The count comes from fetching every row and reading the cursor's row count.
            rowCount = cursor.getCount();
            cursor.close();
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the query is reported as zero rows.
            rowCount = 0;
        }
        return rowCount;
    }
}
