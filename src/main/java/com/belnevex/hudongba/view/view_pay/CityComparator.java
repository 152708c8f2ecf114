/*
 * Orders city search results by spelling, then by city name, both ignoring case; through
 * compareText, an entry whose field is null goes after the others.
 */
package com.belnevex.hudongba.view.view_pay;

import app.api.service.result.entity.SelectBankLocationEntity;

import java.util.Comparator;

/**
 * 城市搜索结果的排序：按拼音（不分大小写），拼音相同再按城市名。
 */
public class CityComparator implements Comparator<SelectBankLocationEntity> {

    @Override
    public int compare(SelectBankLocationEntity lhs, SelectBankLocationEntity rhs) {
        int result = LocationPicker.compareText(lhs.spelling, rhs.spelling);
        return result != 0 ? result : LocationPicker.compareText(lhs.city, rhs.city);
    }
}
