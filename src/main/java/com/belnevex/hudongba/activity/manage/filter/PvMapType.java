/*
 * Fastjson type token for parsing the pvMap JSON into a map keyed by channel id.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class PvMapType extends TypeReference<Map<String, Object>> {

	final DataReportCallback owner;

	PvMapType(DataReportCallback callback) {
		owner = callback;
	}
}
