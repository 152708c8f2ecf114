/*
 * Sorts area entities with every exact "☆" area_fname first and the others in String.compareTo
 * order, reduced to -1, 0 or 1.
 */
package com.belnevex.hudongba.view;

import app.api.service.result.entity.AreaEntity;

import java.util.Comparator;

public class AreaNameSortComparator implements Comparator{
	@Override
	public int compare(Object lhs, Object rhs) {
		    return compareAreaName((AreaEntity)lhs, (AreaEntity)rhs);
	}
	
	public int compareAreaName(AreaEntity lhs, AreaEntity rhs){
			// Two "☆" entries compare equal. For example, "☆" against "A" returns -1, and "A"
			// against "☆" returns 1.
			if (lhs.area_fname.equals("☆")) {
				return rhs.area_fname.equals("☆") ? 0 : -1;
			} else if (rhs.area_fname.equals("☆")) {
				return 1;
			}
			int a = lhs.area_fname.compareTo(rhs.area_fname);
			int result = 0;
			if (a > 0) {
				result = 1;
			} else if (a < 0) {
				result = -1;
			} else {
				result = a;
			}
			return result;
	}
}
