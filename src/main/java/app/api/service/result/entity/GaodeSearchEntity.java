/*
 * A search result place, with an address, coordinates as doubles, and region names and codes as
 * strings.
 */
package app.api.service.result.entity;

public class GaodeSearchEntity   {
    public String
            address;
    /**
     * A primitive double, so it reads 0.0 when unset and can't be told apart from a real zero.
     */
    public double lat;
    public double lon;
    public String citycode;
    public String addressCity;
    public String addressProvince;
    public String addressDistrict;
    public String district;
    public String districtcode;
    public String name;
    public String provincecode;
    /**
     * Marks the result as the first one and defaults to false.
     */
    public boolean isFirstOne = false;
}
