/*
 * Runs on its own thread. It adds pinyin spellings and initials to each area, normalizes first
 * letters through the owning request, sorts with AreaNameSortComparator and caches the sorted list
 * as JSON under area_all_sort_list. It changes the AreaEntity objects it is given and does not
 * copy them.
 */
package app.api.service;

import app.api.service.result.entity.AreaEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.AreaNameSortComparator;

import java.util.Collections;
import java.util.List;

class AreaSortTask extends Thread {
    final AreaListRequest owner;
    final List areas;

    AreaSortTask(AreaListRequest owner, List areas) {
        super();
        this.owner = owner;
        this.areas = areas;
    }

    @Override
    public void run() {
        // Spellings are set before sorting, so the comparator sees the filled fields.
        for (int i = 0; i < areas.size(); i++) {
            ((AreaEntity) areas.get(i)).spelling = HudongbaUtils.toPinyin(
                    ((AreaEntity) areas.get(i)).area_name);
            ((AreaEntity) areas.get(i)).firstspelling = HudongbaUtils.toPinyinInitials(
                    ((AreaEntity) areas.get(i)).area_name);
        }
        owner.normalizeFirstLetters(areas);
        Collections.sort(areas, new AreaNameSortComparator());

        // Written only after sorting ends. Nothing reports completion back to the request.
        CacheUtil.putString(owner.context, "area_all_sort_list",
                JSON.toJSONString(areas));
    }
}
