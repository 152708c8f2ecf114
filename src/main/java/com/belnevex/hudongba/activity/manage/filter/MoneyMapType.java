/*
 * Fastjson type token for parsing the moneyMap JSON into a map keyed by channel id.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class MoneyMapType extends TypeReference<Map<String, Object>> {

	final DataReportCallback owner;

	MoneyMapType(DataReportCallback callback) {
		owner = callback;
	}
}
