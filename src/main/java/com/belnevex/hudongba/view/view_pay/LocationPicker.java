/*
 * Orders the account-city list: entries whose firstWord is the star come first, and the rest go by
 * firstWord and then by spelling, using the compareText it shares with CityComparator.
 */
package com.belnevex.hudongba.view.view_pay;

import app.api.service.result.entity.SelectBankLocationEntity;

import java.util.Comparator;

/**
 * 开户城市列表的排序：首字母为 "☆" 的（当前所选城市）在最前，其余按首字母 A-Z，
 * 首字母相同再按拼音。
 */
public class LocationPicker implements Comparator<SelectBankLocationEntity> {

    private static final String STAR = "☆";

    @Override
    public int compare(SelectBankLocationEntity lhs, SelectBankLocationEntity rhs) {
        boolean lhsStar = STAR.equals(lhs.firstWord);
        boolean rhsStar = STAR.equals(rhs.firstWord);
        if (lhsStar || rhsStar) {
            // Two starred entries compare equal, and one starred entry sorts before any unstarred
            // one.
            return lhsStar == rhsStar ? 0 : (lhsStar ? -1 : 1);
        }
        int result = compareText(lhs.firstWord, rhs.firstWord);
        return result != 0 ? result : compareText(lhs.spelling, rhs.spelling);
    }

    /** 忽略大小写比较，空值排在后面。 */
    static int compareText(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            // A null goes after any string: null against "A" gives 1, and two nulls give 0.
            return lhs == rhs ? 0 : (lhs == null ? 1 : -1);
        }
        return lhs.compareToIgnoreCase(rhs);
    }
}
