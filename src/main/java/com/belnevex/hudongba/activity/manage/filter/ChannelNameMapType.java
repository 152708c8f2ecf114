/*
 * Fastjson type token for parsing the channelNameMap JSON into a String-keyed map.
 */
package com.belnevex.hudongba.activity.manage.filter;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class ChannelNameMapType extends TypeReference<Map<String, Object>> {

	final DataReportCallback owner;

	ChannelNameMapType(DataReportCallback callback) {
		owner = callback;
	}
}
