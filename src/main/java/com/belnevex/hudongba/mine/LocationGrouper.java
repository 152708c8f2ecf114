/*
 * Turns a flat list of location entities into a three-level tree keyed by entity: level "1"
 * entities at the top, each mapped to its level "2" children by pId, each of those mapped to its
 * level "3" children. A first pass indexes live entities by id into one map per level, grouping
 * levels 2 and 3 under their parent id; a second pass walks the top level and builds the nested
 * maps. Insertion-ordered maps keep the input order throughout.
 */
package com.belnevex.hudongba.mine;

import app.api.service.result.entity.LocationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 同城邦
 */
public class LocationGrouper {

    public static LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> groupLocations(ArrayList<LocationEntity> datas) {
        LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> result =
                new LinkedHashMap<>();
        LinkedHashMap<String, LocationEntity> group1Map = new LinkedHashMap<>();
        LinkedHashMap<String, LinkedHashMap<String, LocationEntity>> group2Map = new LinkedHashMap<>();
        LinkedHashMap<String, LinkedHashMap<String, LocationEntity>> group3Map = new LinkedHashMap<>();

        for (int i = 0; i < datas.size(); i++) {
            LocationEntity entity = datas.get(i);
            if ("2".equals(entity.state)) { //已经删除的同城邦
                continue;
            }
            if ("1".equals(entity.level)) { //省
                // A repeated id replaces the stored entity but keeps the position of its first
                // appearance, as LinkedHashMap does.
                group1Map.put(entity.id, entity);
            } else if ("2".equals(entity.level)) { //市
                LinkedHashMap<String, LocationEntity> area2LinkedHashMap = group2Map.get(entity.pId);
                if (area2LinkedHashMap != null) {
                    area2LinkedHashMap.put(entity.id, entity);
                } else {
                    area2LinkedHashMap = new LinkedHashMap<>();
                    area2LinkedHashMap.put(entity.id, entity);
                    group2Map.put(entity.pId, area2LinkedHashMap);
                }
            } else if ("3".equals(entity.level)) { //区
                LinkedHashMap<String, LocationEntity> area3LinkedHashMap = group3Map.get(entity.pId);
                if (area3LinkedHashMap != null) {
                    area3LinkedHashMap.put(entity.id, entity);
                } else {
                    area3LinkedHashMap = new LinkedHashMap<>();
                    area3LinkedHashMap.put(entity.id, entity);
                    group3Map.put(entity.pId, area3LinkedHashMap);
                }
            }
        }

        ArrayList<Map.Entry<String, LocationEntity>> group1EntryList = new ArrayList<>(group1Map.entrySet());
        // Every entry here has level "1", so compareByLevel returns 0 for all pairs and the stable
        // sort leaves input order unchanged; the same holds for the level 2 and 3 lists below.
        sortByLevel(group1EntryList);
        for (int i = 0; i < group1EntryList.size(); i++) {
            final Map.Entry<String, LocationEntity> entry1 = group1EntryList.get(i);
            // Cities and districts whose pId matches no kept parent are never reached from here
            // and so are left out of the result.
            LinkedHashMap<String, LocationEntity> group2Temp = group2Map.get(entry1.getKey());
            LinkedHashMap<LocationEntity, ArrayList<LocationEntity>> group2Child = new LinkedHashMap<>();
            if (group2Temp != null) {
                ArrayList<Map.Entry<String, LocationEntity>> group2EntryList = new ArrayList<>(group2Temp.entrySet());
                sortByLevel(group2EntryList);

                for (Map.Entry<String, LocationEntity> entry2 : group2EntryList) {
                    ArrayList<LocationEntity> group2ChildList = new ArrayList<>();
                    LinkedHashMap<String, LocationEntity> group3Temp = group3Map.get(entry2.getKey());
                    if (group3Temp != null) {
                        ArrayList<Map.Entry<String, LocationEntity>> group3EntryList = new ArrayList<>(group3Temp.entrySet());
                        sortByLevel(group3EntryList);
                        for (Map.Entry<String, LocationEntity> entry3 : group3EntryList) {
                            group2ChildList.add(entry3.getValue());
                        }
                        group2Child.put(entry2.getValue(), group2ChildList);
                    } else {
                        // A city without districts lists itself as its only child, so every inner
                        // list is non-empty.
                        group2ChildList.add(entry2.getValue());
                        group2Child.put(entry2.getValue(), group2ChildList);
                    }
                }
            } else {
                ArrayList<LocationEntity> group2ChildList = new ArrayList<>();
                // A province without cities becomes its own single child with itself in the list:
                // provinces P (id 1) and Q (id 2), city C (id 10, pId 1) and district D (pId 10)
                // give {P: {C: [D]}, Q: {Q: [Q]}}.
                group2ChildList.add(entry1.getValue());
                group2Child.put(entry1.getValue(), group2ChildList);
            }

            result.put(entry1.getValue(), group2Child);
        }
        return result;
    }

    private static int compareByLevel(Map.Entry<String, LocationEntity> o1, Map.Entry<String, LocationEntity> o2) {
        return o1.getValue().level.compareTo(o2.getValue().level);
    }

    private static void sortByLevel(ArrayList<Map.Entry<String, LocationEntity>> list) {
        Collections.sort(list, (o1, o2) -> compareByLevel(o1, o2));
    }
}
