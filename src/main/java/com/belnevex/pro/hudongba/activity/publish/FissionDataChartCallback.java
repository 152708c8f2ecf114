/*
 * Turns the server's chart JSON into line-chart entries for FissionDataOverviewActivity.
 * parseChartData reads three JSON-array strings (dateArray, visitArray, joinArray) and builds one
 * LineChartEntity per date. It tracks the largest count in activity.pageIndex, sizes the left axis
 * from that peak, then redraws both series through showChart. A successful parse sets
 * loadingLayout to state 0, a data error to state 2 and a network error to state 3.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.LineChartEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 裂变主推：按日期范围加载折线图数据（浏览/报名序列）
class FissionDataChartCallback extends ResultCallbackAdapter {

    final FissionDataOverviewActivity activity;

    FissionDataChartCallback(FissionDataOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        String data = (String) result;
        parseChartData(data);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String message) {
        activity.loadingLayout.setState(3);
    }

    public void parseChartData(String data) {
        super.onComplete(data);
        JSONObject jo;
        String dateArray;
        String visitArray;
        String joinArray;
        try {
            // Both series checkboxes are ticked before the redraw, so their state matches the two
            // series shown at the end.
            activity.joinCheckBox.setChecked(true);
            activity.lookCheckBox.setChecked(true);
            activity.loadingLayout.setState(0);

            // The old entries and data sets are cleared so that a range switch replaces the
            // previous points instead of appending to them.
            activity.chartEntities.clear();
            activity.dataSets.clear();
            jo = new JSONObject(data);
            dateArray = jo.optString("dateArray");
            visitArray = jo.optString("visitArray");
            joinArray = jo.optString("joinArray");

            // joinCounts is filled from visitArray and lookCounts from joinArray. The loop reads
            // them in that pairing, so lookNum takes the visit values and joinNum takes the join
            // values.
            activity.dates = com.alibaba.fastjson.JSONObject.parseArray(dateArray, String.class);
            activity.joinCounts = com.alibaba.fastjson.JSONObject.parseArray(visitArray, Integer.class);
            activity.lookCounts = com.alibaba.fastjson.JSONObject.parseArray(joinArray, Integer.class);
            // pageIndex keeps the running maximum of both counts. This method only raises it, so
            // any value it held before acts as a floor.
            for (int i = 0; i < activity.dates.size(); i++) {
                LineChartEntity chartEntity = new LineChartEntity();
                chartEntity.lookNum = activity.joinCounts.get(i);
                if (chartEntity.lookNum > activity.pageIndex) {
                    activity.pageIndex = chartEntity.lookNum;
                }
                chartEntity.joinNum = activity.lookCounts.get(i);
                if (chartEntity.joinNum > activity.pageIndex) {
                    activity.pageIndex = chartEntity.joinNum;
                }

                chartEntity.tradeDate = HudongbaUtils.formatMillisToDate(activity.dates.get(i), "yyyy年MM月dd");
                activity.chartEntities.add(chartEntity);
            }
            // Worked axis sizes: a peak of 0 or 1 gives 2 labels up to 2, and a peak of 7 gives 7
            // labels up to 7. A peak of 20 gives 10 labels up to 20, and a peak of 23 gives 10
            // labels up to 30.
            if (activity.pageIndex <= 1) {
                activity.leftAxis.setLabelCount(2);
                activity.leftAxis.setAxisMaximum(2f);
            } else {
                int foreIndex = activity.pageIndex;
                if (activity.pageIndex < 10) {
                    if (activity.pageIndex == foreIndex) {
                        activity.leftAxis.setLabelCount(foreIndex);
                        activity.leftAxis.setAxisMaximum(foreIndex);
                    } else {
                        activity.leftAxis.setLabelCount(foreIndex + 1);
                        activity.leftAxis.setAxisMaximum(foreIndex + 1);
                    }
                } else {
                    if (activity.pageIndex != foreIndex) {
                        foreIndex++;
                    }
                    if (foreIndex % 10 == 0) {
                        activity.leftAxis.setLabelCount(10);
                        activity.leftAxis.setAxisMaximum(foreIndex);
                    } else {
                        // 向上取整到 10 的倍数
                        int num = foreIndex - foreIndex % 10 + 10;
                        activity.leftAxis.setLabelCount(10);
                        activity.leftAxis.setAxisMaximum(num);
                    }
                }
            }


            // An existing chart is emptied first: both series are hidden, its values are cleared
            // and the data is detached, so that showChart rebuilds them from the new entries.
            if (activity.lineChart.getData() != null) {
                for (int i = 0; i < 2; i++) {
                    activity.showChart(i, false);
                }
                activity.lineChart.getData().clearValues();
                activity.lineChart.setData(null);
            }

            for (int i = 0; i < 2; i++) {
                activity.showChart(i, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
