/*
 * Network callback that loads the sign-up channel report into SignUpChannelFragment. In each
 * connection phase it switches the fragment's loading, empty and error layouts. On success,
 * handleReportData parses dataReportForms into four maps and a date list and scans the selected
 * channels' series to raise chartMax. It then sets the left axis maximum and label count from
 * chartMax, removes the old lines and draws one line per selected channel for the metric chosen by
 * vipType ("0" views, "1" joins, "2" money). Last it refreshes the chart and the color adapter.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DataReportCallback extends ResultCallbackAdapter<String> {
	final SignUpChannelFragment fragment;

	DataReportCallback(SignUpChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(String result) {
		handleReportData(result);
	}

	@Override
	public void onBeginConnect() {
		// A new request starts with the empty and error layouts hidden.
		fragment.emptyLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDataError(ResultErrorEntity resultErrorEntity) {
		// Shows the error layout, hides loading and opens a dialog built from the server's error
		// entity.
		LogUtils.log(SignUpChannelFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
		fragment.emptyLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.VISIBLE);
		fragment.loadingLayout.setVisibility(View.GONE);
		DialogUtils.showErrorHintNew(fragment.context,
				resultErrorEntity, "我知道了");
	}

	@Override
	public void onNetError(String message) {
		// A network failure shows the same error layout as a data error, but opens no dialog.
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.VISIBLE);
		fragment.emptyLayout.setVisibility(View.GONE);
	}

	public void handleReportData(String data) {
		super.onComplete(data);
		LogUtils.log(SignUpChannelFragment.TAG, "onComplete" + data);
		// Cleared first so that a new response does not add onto the previous data sets.
		fragment.chartDataSets.clear();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);
		// Each section is optional, and a missing key leaves the fragment's previous map or date
		// list in place. A JSONException stops the parsing, but the axis and line steps below
		// still run with whatever the fragment holds.
		try {
			JSONObject obj=new JSONObject(data);
			//处理表格信息
			if (obj.has("dataReportForms")) {
				String dataReportForms = obj.optString("dataReportForms");
				JSONObject channelObj = new JSONObject(dataReportForms);
				if (channelObj.has("pvMap")) {
					String pvMap = channelObj.optString("pvMap");
					// paramsA, paramsB and paramsC are keyed by channel state_id. Each value is
					// turned into a List<Float> later by writing it back to JSON and parsing it
					// again.
					fragment.paramsA =JSON.parseObject(pvMap, new PvMapType(this));
				}
				if (channelObj.has("joinMap")) {
					String joinMap = channelObj.optString("joinMap");
					fragment.paramsB =JSON.parseObject(joinMap,new JoinMapType(this));
				}
				if (channelObj.has("moneyMap")) {
					String moneyMap = channelObj.optString("moneyMap");
					fragment.paramsC =JSON.parseObject(moneyMap, new MoneyMapType(this));
				}
				if (channelObj.has("channelNameMap")) {
					String channelNameMap = channelObj.optString("channelNameMap");
					fragment.paramsD =JSON.parseObject(channelNameMap, new ChannelNameMapType(this));
				}
				if (channelObj.has("dateList")) {
					String dateList = channelObj.optString("dateList");
					fragment.dateList = com.alibaba.fastjson.JSONObject.parseArray(dateList, String.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * Y轴的最大值
		 */
		try {
			// Raises chartMax, starting from its current value. If any lookup or index throws, the
			// catch ends the scan and chartMax keeps the largest value seen so far.
			for (int i = 0; i < fragment.selectedStateList.size(); i++) {
				String pvJson=com.alibaba.fastjson.JSONObject.toJSONString(fragment.paramsA.get(fragment.selectedStateList.get(i).state_id));
				String joinJson=com.alibaba.fastjson.JSONObject.toJSONString(fragment.paramsB.get(fragment.selectedStateList.get(i).state_id));
				String moneyJson=com.alibaba.fastjson.JSONObject.toJSONString(fragment.paramsC.get(fragment.selectedStateList.get(i).state_id));
				List<Float> pvValues =com.alibaba.fastjson.JSONObject.parseArray(pvJson, Float.class);
				List<Float> joinValues =com.alibaba.fastjson.JSONObject.parseArray(joinJson, Float.class);
				List<Float> moneyValues =com.alibaba.fastjson.JSONObject.parseArray(moneyJson, Float.class);
				// The loop length comes from the series of the active metric; any vipType other
				// than "1" or "2" keeps the views length.
				int size = pvValues.size();
				if ("0".equals(fragment.vipType)) {
					size = pvValues.size();
				} else if ("1".equals(fragment.vipType)) {
					size = joinValues.size();
				} else if ("2".equals(fragment.vipType)) {
					size = moneyValues.size();
				}
				for (int j = 0; j <size; j++) {
					if (pvValues.get(j) > fragment.chartMax) {
						fragment.chartMax = pvValues.get(j);
					}
					if (joinValues.get(j) > fragment.chartMax) {
						fragment.chartMax = joinValues.get(j);
					}
					if (moneyValues.get(j) > fragment.chartMax) {
						fragment.chartMax = moneyValues.get(j);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}



		/**
		 * 转换Y轴最大值
		 */
		if (fragment.chartMax<= 1) {
			// 当chartMax为小于等于1时，设置为label次数2,最大值为2
			fragment.leftAxis.setLabelCount(2);
			// For example, a chartMax of 0.4 gives an axis from 0 to 2 with 2 labels.
			fragment.leftAxis.setAxisMaximum(2f);
		}else {
			// maxInt truncates the value, so 7.3 becomes 7.
			int maxInt = (int) fragment.chartMax;
			if (fragment.chartMax < 10) {
				// 当chartMax为小于10时
				if (fragment.chartMax == maxInt) {//chartMax为整数 次数等于接取整数，最大值为chartMax
					// A whole value such as 6.0 gives 6 labels and a maximum of 6; 7.3 goes to the
					// branch below and gives 8 and 8.
					fragment.leftAxis.setLabelCount(maxInt);
					fragment.leftAxis.setAxisMaximum(maxInt);
				}else {//chartMax有余数，次数为取整获得的整数加一，最大值为整数加一
					fragment.leftAxis.setLabelCount(maxInt + 1);
					fragment.leftAxis.setAxisMaximum(maxInt + 1);
				}
			}else {
				//当chartMax大于等于10时
				if (fragment.chartMax != maxInt) {//chartMax有余数，最大值为整数加一
					// A fractional value rounds up, so 23.5 becomes 24.
					maxInt += 1;
				}
				//取除10的余数
				int mod = maxInt % 10;
				if(mod == 0){//整数为10的倍数，最大值为整数
					fragment.leftAxis.setLabelCount(10);
					fragment.leftAxis.setAxisMaximum(maxInt);
				}else {
					fragment.leftAxis.setLabelCount(10);
					// Rounds up to the next multiple of 10: 24 has mod 4, giving 24 − 4 + 10 = 30,
					// while 40 has mod 0 and stays 40 in the branch above.
					fragment.leftAxis.setAxisMaximum(maxInt - mod + 10);
				}
			}
		}

		// Restarting colorIndex makes the redrawn lines take their colors from the start again.
		fragment.colorIndex =0;
		if (fragment.lineChart.getData() != null) {
			for (int i = 0; i < fragment.selectedStateList.size(); i++) {
				// Removes each selected channel's line by index before the data is cleared and
				// detached, so the lines below are added to a fresh chart.
				fragment.toggleChannelLine(i, false, null);
			}
			fragment.lineChart.getData().clearValues();
			fragment.lineChart.setData(null);
		}//去掉之前的线条

		// Draws one line per selected channel, at the same index i, using only the series of the
		// active metric.
		if ("0".equals(fragment.vipType)) {
			for (int i = 0; i < fragment.selectedStateList.size(); i++) {
				//全部渠道 默认浏览次数
				List<Float> pvValues= com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(fragment.paramsA.get(fragment.selectedStateList.get(i).state_id)), Float.class);
				fragment.toggleChannelLine(i, true,pvValues);
			}
		}else if ("1".equals(fragment.vipType)) {
			for (int i = 0; i < fragment.selectedStateList.size(); i++) {
				List<Float> joinValues= com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(fragment.paramsB.get(fragment.selectedStateList.get(i).state_id)), Float.class);
				fragment.toggleChannelLine(i, true,joinValues);
			}
		}else if ("2".equals(fragment.vipType)) {
			for (int i = 0; i < fragment.selectedStateList.size(); i++) {
				List<Float> moneyValues= com.alibaba.fastjson.JSONObject.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(fragment.paramsC.get(fragment.selectedStateList.get(i).state_id)), Float.class);
				fragment.toggleChannelLine(i, true,moneyValues);
			}
		}

		// The chart is refreshed once, after all lines are in, and the color list is rebuilt after
		// that.
		fragment.refreshChart();
		fragment.initColorAdapter();
	}

}
