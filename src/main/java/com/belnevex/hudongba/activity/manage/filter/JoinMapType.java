/*
 * Fastjson type token for parsing the joinMap JSON into a map keyed by channel id.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class JoinMapType extends TypeReference<Map<String, Object>> {

	final DataReportCallback owner;

	JoinMapType(DataReportCallback callback) {
		owner = callback;
	}
}
