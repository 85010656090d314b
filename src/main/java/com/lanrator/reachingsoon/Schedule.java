/*
 * Holds one schedule row as it goes into or comes out of the database: id, place name, latitude,
 * longitude, on/off flag and distance. MapsActivity saves the flag as "1" and switching off stores
 * "0". The coordinates are the decimal text of the picked degrees, e.g. "12.5" and "77.25".
 */
package com.lanrator.reachingsoon;

/**
 * One saved destination. Like the schedules table, every field except the id is text.
 */
public class Schedule {

    /**
     * MapsActivity passes 0 here for a row not yet stored.
     */
    private int id;
    private String place;
    private String lat;
    private String lng;
    private String active;
    private String distance;

    /**
     * Empty schedule, to be filled field by field through the setters.
     */
    public Schedule() {
    }

    public Schedule(int id, String place, String lat, String lng, String active, String distance) {
        this.id = id;
        this.place = place;
        this.lat = lat;
        this.lng = lng;
        this.active = active;
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
