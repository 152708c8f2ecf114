/*
 * Holds one picked location; latitude and longitude are doubles, so if the JSON lacks them they
 * stay 0.0, which cannot be told apart from a real point at 0,0.
 */
package com.belnevex.pro.hudongba.entity;

/**
 * 网页选点传回的地址和经纬度（Gson）。
 */
public class MapDataBean {
    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
