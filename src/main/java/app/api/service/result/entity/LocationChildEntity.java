/*
 * Province, city and district tree in which each node has a name and a code.
 */
package app.api.service.result.entity;

import java.util.List;

public class LocationChildEntity {

    public List<Province> provinceList;

    /**
     * The nested classes are non-static, so creating one needs an enclosing LocationChildEntity
     * instance.
     */
    public class District {
        public String name;
        public String adCode;
    }

    public class City {
        public String name;
        public String adCode;

        public List<District> districtList;
    }

    public class Province {
        public String name;
        public String adCode;
        public List<City> cityList;
    }

}
