/*
 * Rebuilds poster data in AppConfig from cached JSON: preload runs PosterCacheLoader on a new
 * thread, which calls parsePosterJson. That method reads each category array under post_image_list
 * into entities, reorders the categories with a Chinese-locale Collator and replaces
 * AppConfig.posterImagesByCategory. rebuildLists then fills the flat poster list and the
 * per-category list and saves both through PosterListService. Updates to these AppConfig fields
 * happen while holding the lock on AppConfig.class.
 */
package com.belnevex.hudongba.utils;

import app.api.service.PosterListService;
import app.api.service.result.entity.PosterImageEntity;
import app.api.service.result.entity.PosterMapEntity;

import com.belnevex.hudongba.app.MainApplication;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterCache {

    /**
     * 开始预置缓存
     */
    public static void preload() {
        new Thread(new PosterCacheLoader()).start();
    }

    static void parsePosterJson(final String result) {

        try {

            Map<String, List<PosterImageEntity>> map = new TreeMap<>();

            // A missing key or field throws here and is caught below before any AppConfig field
            // changes.
            JSONObject json = new JSONObject(result).getJSONObject("post_image_list");

            Iterator<String> iterators = json.keys();
            while (iterators.hasNext()) {
                String key = iterators.next();
                JSONArray posterArray = json.getJSONArray(key);
                List<PosterImageEntity> posterList = new ArrayList<>();
                for (int i = 0; i < posterArray.length(); i++) {
                    JSONObject object = posterArray.getJSONObject(i);
                    PosterImageEntity posterEntity = new PosterImageEntity();
                    posterEntity.image_id = object.getString("image_id");
                    posterEntity.image_url = object.getString("image_url");
                    posterEntity.image_url_small = object.getString("image_url_small");
                    posterEntity.image_type_name = object.getString("image_type_name");
                    posterList.add(posterEntity);
                }
                map.put(key, posterList);
            }

            synchronized (AppConfig.class) {
            // An empty post_image_list leaves the previous data in place.
            if (map.size() > 0) {
                Map<String, List<PosterImageEntity>> sortMap = sortByCollator(map);
                // The old map instance is emptied before the field points at the sorted one.
                AppConfig.posterImagesByCategory.clear();
                AppConfig.posterImagesByCategory = sortMap;
                rebuildLists(sortMap);
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, List<PosterImageEntity>> sortByCollator(Map<String, List<PosterImageEntity>> map) {

        if (map == null || map.isEmpty()) {
            return null;
        }

        // Keys are ordered by Chinese-locale collation instead of the natural String order of the
        // first map.
        Collator collator = Collator.getInstance(Locale.CHINA);
        Map<String, List<PosterImageEntity>> sortedMap = new TreeMap<>(collator);
        sortedMap.putAll(map);
        return sortedMap;
    }

    private static void rebuildLists(Map<String, List<PosterImageEntity>> categoryMap) {

        AppConfig.posterMapList.clear();
        AppConfig.posterImageList.clear();

        for (Map.Entry<String, List<PosterImageEntity>> entry : categoryMap.entrySet()) {
            String key = entry.getKey();
            List<PosterImageEntity> posterList = entry.getValue();
            PosterMapEntity parentPoster = new PosterMapEntity();
            parentPoster.image_type_name = key;

            // Categories of 12 or fewer keep every poster in order, while larger ones are cut to
            // 12 distinct random picks; for example, 20 posters give 12 of indices 0 to 19.
            if (posterList.size() > 12) {
                posterList = sampleTwelve(posterList);
            }

            // The same sample goes into both the category and the flat list.
            parentPoster.childPosterList.addAll(posterList);
            AppConfig.posterImageList.addAll(posterList);
            AppConfig.posterMapList.add(parentPoster);
        }

        //保存小海报列表
        saveChildList(AppConfig.posterImageList);

        //保存海报分类列表
        saveParentList(AppConfig.posterMapList);
    }

    /**
     * Fills 12 values in [min, max) by truncating Math.random() scaled to the range. A duplicate
     * sets i to -1, so the loop's i++ restarts from index 0 and regenerates the whole array. This
     * needs at least 12 values in the range, and sampleTwelve is called only for lists over 12.
     */
    private static int[] randomDistinctIndices(int min, int max) {
        int[] ran = new int[12];
        for (int i = 0; i < ran.length; i++) {
            ran[i] = (int) (Math.random() * (max - min) + min);
            for (int j = 0; j < i; j++) {
                if (ran[i] == ran[j]) {
                    //出现重复时从头重新生成
                    i = -1;
                    break;
                }
            }
        }
        return ran;
    }

    private static List<PosterImageEntity> sampleTwelve(List<PosterImageEntity> posterList) {
        List<Integer> indexList = new ArrayList<>();

        int[] distinctIndices = randomDistinctIndices(0,posterList.size());
        for (int i = 0; i < 12; i++) {
            indexList.add(distinctIndices[i]);
        }

        List<PosterImageEntity> tempList = new ArrayList<>();
        tempList.clear();
        for (int i = 0; i < indexList.size(); i++) {
            tempList.add(posterList.get(indexList.get(i)));
        }
        return tempList;
    }

    private static void saveChildList(List<PosterImageEntity> homePosterList) {
        new PosterListService(MainApplication.appContext).savePosterChildList(homePosterList);
    }

    private static void saveParentList(List<PosterMapEntity> posterMapList) {
        new PosterListService(MainApplication.appContext).savePosterParentList(posterMapList);
    }
}
