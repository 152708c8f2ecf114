/*
 * Handles a tap in the state filter grid. Each cell is restyled so only the tapped one looks
 * selected and is marked isChose "1", and then the fragment's line chart is redrawn. Positions 0,
 * 1 and 2 set vipType to "0", "1" or "2" and take each selected state's series from paramsA,
 * paramsB or paramsC by its state_id. Old lines are dropped and the chart data cleared before new
 * ones are added, so lines do not pile up.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinScreenAdapter;

import java.util.List;

/**
 * 报名状态筛选监听器
 */
class ChannelStateFilterListener implements JoinScreenAdapter.ScreenItemClickListener {
    final SignUpChannelFragment owner;

    ChannelStateFilterListener(SignUpChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.colorIndex = 0;
        for (int i = 0; i < owner.stateList.size(); i++) {
            // Each stateList entry needs a child view at the same index in the grid, or getChildAt
            // gives null here.
            TextView itemText = (TextView) owner.stateGridView.getChildAt(i).findViewById(R.id.item);
            if (position == i) {
                itemText.setBackgroundResource(R.drawable.bg_btn_blue_normal_8r);
                itemText.setTextColor(owner.context.getResources().getColor(R.color.white));
                owner.stateList.get(position).isChose = "1";
                owner.chartDataSets.clear();
            } else {
                itemText.setBackgroundResource(R.drawable.bg_eeeeee_4r);
                itemText.setTextColor(owner.context.getResources().getColor(R.color.color_aaa));
                owner.stateList.get(i).isChose = "0";
            }
        }
        try {
            List<Float> floats;
            // Example: tapping position 1 with two selected states sets vipType "1", drops both
            // lines, then adds paramsB's series for each state_id. Any other position restyles the
            // cells but leaves the chart and vipType unchanged.
            switch (position) {
                case 0:
                    owner.vipType = "0";
                    // Removal runs only when the chart holds data: each selected index is passed
                    // with false and no values, then the data is cleared and detached.
                    if (owner.lineChart.getData() != null) {
                        for (int i = 0; i < owner.selectedStateList.size(); i++) {
                            owner.toggleChannelLine(i, false, null);
                        }
                        owner.lineChart.getData().clearValues();
                        owner.lineChart.setData(null);
                    }
                    for (int i = 0; i < owner.selectedStateList.size(); i++) {
                        // The stored value is written out as JSON and read back as a Float list,
                        // so it must be a JSON array of numbers.
                        floats = JSONObject.parseArray(JSONObject.toJSONString(owner.paramsA.get(owner.selectedStateList.get(i).state_id)), Float.class);
                        owner.toggleChannelLine(i, true, floats);
                    }
                    break;
                case 1:
                    owner.vipType = "1";
                    if (owner.lineChart.getData() != null) {
                        for (int i = 0; i < owner.selectedStateList.size(); i++) {
                            owner.toggleChannelLine(i, false, null);
                        }
                        owner.lineChart.getData().clearValues();
                        owner.lineChart.setData(null);
                    }
                    for (int i = 0; i < owner.selectedStateList.size(); i++) {
                        floats = JSONObject.parseArray(JSONObject.toJSONString(owner.paramsB.get(owner.selectedStateList.get(i).state_id)), Float.class);
                        owner.toggleChannelLine(i, true, floats);
                    }
                    break;
                case 2:
                    owner.vipType = "2";
                    if (owner.lineChart.getData() != null) {
                        for (int i = 0; i < owner.selectedStateList.size(); i++) {
                            owner.toggleChannelLine(i, false, null);
                        }
                        owner.lineChart.getData().clearValues();
                        owner.lineChart.setData(null);
                    }
                    for (int i = 0; i < owner.selectedStateList.size(); i++) {
                        floats = JSONObject.parseArray(JSONObject.toJSONString(owner.paramsC.get(owner.selectedStateList.get(i).state_id)), Float.class);
                        owner.toggleChannelLine(i, true, floats);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
