/*
 * Runs on its own thread to finish what AreaListLoader.parseAreaList started. It drops four named
 * non-regional entries from the location list, sorts the rest by sort value and caches them as
 * JSON under "level_linkage_three". It then sorts the hot-city list the same way, caches it under
 * "area_online_list" and replaces AppConfig.areaList with it. It uses the loader's context and
 * inner comparators, so it needs the loader instance passed in.
 */
package app.api.service;

import app.api.service.result.entity.LocationEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AreaSortTask2 extends Thread {

    final AreaListLoader loader;
    final ArrayList areaLocs;
    final List areas;

    AreaSortTask2(AreaListLoader areaListLoader, ArrayList arraylist, List list) {
        super();
        loader = areaListLoader;
        areaLocs = arraylist;
        areas = list;

    }

    @Override
    public void run() {
        // 去掉里面的不必要项
        ArrayList list2 = new ArrayList();
        for (int i = 0; i < areaLocs.size(); i++) {
            LocationEntity areaLoc = (LocationEntity) areaLocs.get(i);
            // Names are matched exactly; any entry whose name differs in the slightest is kept.
            if (!areaLoc.name.equals("线上活动") && !areaLoc.name.equals("非中国地区")
                    && !areaLoc.name.equals("特别行政区") && !areaLoc.name.equals("台湾")) {
                list2.add(areaLoc);
            }
        }
        Collections.sort(list2, loader.new LocationSortComparator());
        CacheUtil.putString(loader.context, "level_linkage_three", JSON.toJSONString(list2));

        AreaListLoader.AreaSortComparator async = loader.new AreaSortComparator();
        Collections.sort(areas, async);
        CacheUtil.putString(loader.context, "area_online_list", JSON.toJSONString(areas));
        AppConfig.areaList.clear();
        AppConfig.areaList.addAll(areas);
    }

}
