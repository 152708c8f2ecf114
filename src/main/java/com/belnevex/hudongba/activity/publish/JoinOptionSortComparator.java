/*
 * Raw Comparator that sorts join option entities by their sort field in ascending order. Each
 * argument is cast to JoinOptionEntity, so sorting a list that holds other types fails with
 * ClassCastException.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.result.entity.JoinOptionEntity;

import java.util.Comparator;

class JoinOptionSortComparator implements Comparator {

    final JoinOptionFormActivity activity;

    JoinOptionSortComparator(JoinOptionFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        JoinOptionEntity item1 = (JoinOptionEntity) lhs;
        JoinOptionEntity item2 = (JoinOptionEntity) rhs;
        int ret = 0;
        ret = compareBySort(item1, item2);
        return ret;
    }

    public int compareBySort(JoinOptionEntity item1, JoinOptionEntity item2) {
        //按照sort进行升序排列
        if (item1.sort > item2.sort)
            return 1;
        else if (item1.sort < item2.sort)
            return -1;
        else
            return 0;
    }
}
