/*
 * Feeds a wheel from a list. setData copies the given elements into its own list, so later adds or
 * removes on the caller's list do not show until setData runs again, and a null list empties the
 * wheel.
 */
package com.belnevex.hudongba.view.wheelview;

import app.api.service.result.entity.LocationEntity;
import app.api.service.result.entity.ResultPartyCateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据的滚轮：地区和活动分类显示 name，其余条目显示 String.valueOf。
 */
public class WheelDataAdapter implements WheelAdapter {

    private final List<Object> data = new ArrayList<>();

    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        if (index < 0 || index >= data.size()) {
            return null;
        }
        Object item = data.get(index);
        // Location and party-category entries show their name field; any other element shows
        // String.valueOf, so a null element appears as "null".
        if (item instanceof LocationEntity) {
            return ((LocationEntity) item).name;
        }
        if (item instanceof ResultPartyCateEntity) {
            return ((ResultPartyCateEntity) item).name;
        }
        return String.valueOf(item);
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < data.size(); i++) {
            // Measures the text getItem returns, not the raw elements; an empty list gives 0.
            Object text = getItem(i);
            if (text != null) {
                max = Math.max(max, text.toString().length());
            }
        }
        return max;
    }
}
