/*
 * Carries a picked map location: address text, three region codes and coordinates. Unlike the
 * response entities, every field has a setter, so the object is filled field by field before it is
 * handed on.
 */
package app.api.service.result.entity;

/**
 * 地图选点的结果，经 EventBus 发出
 */
public class EventGaodeLocation {
    private String addressName;
    private String addressDistrict;
    private String proviceCode;
    private String cityCode;
    private String districtCode;
    /**
     * Latitude and longitude are doubles that default to 0.0 when never set. An unset point
     * therefore cannot be told apart from 0,0 by value alone.
     */
    private double lat;
    private double lon;
    /**
     * An int that defaults to 0 when never set. Its values are not defined here.
     */
    private int witchOption;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public String getProviceCode() {
        return proviceCode;
    }

    public void setProviceCode(String proviceCode) {
        this.proviceCode = proviceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getWitchOption() {
        return witchOption;
    }

    public void setWitchOption(int witchOption) {
        this.witchOption = witchOption;
    }
}
