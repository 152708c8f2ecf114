/*
 * Turns a statistics reply into the overview fragment's line-chart entries, Y-axis scale, four
 * summary items and button visibility. bindOverview reads the extra strings passed to onComplete
 * by position. Indices 0 to 3 are the totals for views, shares, joins and income; index 4 is a
 * permission flag, and index 5 becomes selectedId. The showLoading flag chooses between two paths.
 * A first load drives loadingLayout through state 4, then 3 or 0, and builds the stats items. A
 * refresh edits the existing items in place.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.text.TextUtils;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.LineChartEntity;
import app.api.service.result.entity.OverViewEntity;
import app.api.service.result.entity.OverviewItemEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

class OverviewCallback extends ResultCallbackAdapter {

    final PartyOverviewFragment fragment;
    final boolean showLoading;

    OverviewCallback(PartyOverviewFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onComplete(Object object, String... result2) {
        bindOverview((OverViewEntity) object, result2);
    }

    @Override
    public void onBeginConnect() {
        if (showLoading) {
            fragment.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        // Data and network errors show their dialog whether or not showLoading is set; only the
        // loading state depends on the flag.
        if (showLoading) {
            fragment.loadingLayout.setState(3);
        }
        DialogUtils.showErrorHintNew(fragment.getActivity(), errorListener, "我知道了");
    }

    @Override
    public void onNetError(String errorInfo) {
        if (showLoading) {
            fragment.loadingLayout.setState(3);
        }
        fragment.showHintDialog(R.string.send_error_later);
    }

    public void bindOverview(OverViewEntity entity, String... string) {
        fragment.chartEntities.clear();
        fragment.dataSets.clear();
        // The four daily lists are read at the same index as dateArray, so each must be at least
        // as long as dateArray.
        for (int position = 0; position < entity.dateArray.size(); position++) {
            LineChartEntity chartEntity = new LineChartEntity();
            chartEntity.joinNum = entity.dailyJoin.get(position);
            // sumValue is only ever raised here, never reset. It therefore holds the largest
            // single daily value across all four series and across earlier binds.
            if (chartEntity.joinNum > fragment.sumValue) {
                fragment.sumValue = chartEntity.joinNum;
            }
            chartEntity.lookNum = entity.dailyHits.get(position);
            if (chartEntity.lookNum > fragment.sumValue) {
                fragment.sumValue = chartEntity.lookNum;
            }
            chartEntity.shareNum = entity.dailyShare.get(position);
            if (chartEntity.shareNum > fragment.sumValue) {
                fragment.sumValue = chartEntity.shareNum;
            }
            chartEntity.incomeNum = entity.dailyMoney.get(position);
            if (chartEntity.incomeNum > fragment.sumValue) {
                fragment.sumValue = chartEntity.incomeNum;
            }
            chartEntity.tradeDate = CommonUtils.convertDate(entity.dateArray.get(position), "yyyy年MM月dd");
            fragment.chartEntities.add(chartEntity);
        }
        //处理Y轴上的值
        if (fragment.sumValue <= 1) {
            // A peak of 1 or less gets a fixed axis maximum of 2 with two labels.
            fragment.leftAxis.setLabelCount(2);
            fragment.leftAxis.setAxisMaximum(2f);
        } else {
            int value = (int) fragment.sumValue;
            // Below 10, the peak is rounded up to a whole number that becomes both the maximum and
            // the label count. A peak of 7 gives 7 and 7; a peak of 7.5 gives 8 and 8.
            if (fragment.sumValue < 10) {
                if (fragment.sumValue == value) {
                    fragment.leftAxis.setLabelCount(value);
                    fragment.leftAxis.setAxisMaximum(value);
                } else {
                    fragment.leftAxis.setLabelCount(value + 1);
                    fragment.leftAxis.setAxisMaximum(value + 1);
                }
            } else {
                // From 10 up, the peak is rounded up to a whole number and then to the next
                // multiple of 10, with ten labels. For 23.4, the value becomes 24, x is 4, and the
                // maximum is 24 - 4 + 10 = 30. Exactly 40 stays 40.
                if (fragment.sumValue != value) {
                    value += 1;
                }
                int x = value % 10;
                if (x == 0) {
                    fragment.leftAxis.setLabelCount(10);
                    fragment.leftAxis.setAxisMaximum(value);
                } else {
                    fragment.leftAxis.setLabelCount(10);
                    fragment.leftAxis.setAxisMaximum(value - x + 10);
                }
            }
        }
        if (showLoading) {
            //数据统计的4个指标
            List<OverviewItemEntity> overviewItems = new ArrayList<>();
            // A first load builds the four items in this fixed order with only the first one
            // selected. The refresh branch below indexes them by the same positions.
            OverviewItemEntity allLookItem = new OverviewItemEntity();
            allLookItem.title = "总浏览量";
            allLookItem.allNum = string[0];
            allLookItem.dayNum = entity.hit;
            allLookItem.isSelect = true;
            allLookItem.progressBarResId = R.drawable.overview_look_progressbar;
            overviewItems.add(allLookItem);

            OverviewItemEntity allShareItem = new OverviewItemEntity();
            allShareItem.title = "总分享量";
            allShareItem.allNum = string[1];
            allShareItem.dayNum = entity.share;
            allShareItem.progressBarResId = R.drawable.overview_share_progressbar;
            overviewItems.add(allShareItem);

            OverviewItemEntity allJoinItem = new OverviewItemEntity();
            allJoinItem.title = "总报名量";
            allJoinItem.allNum = string[2];
            allJoinItem.dayNum = entity.join;
            allJoinItem.progressBarResId = R.drawable.overview_join_progressbar;
            overviewItems.add(allJoinItem);

            OverviewItemEntity allIncomeItem = new OverviewItemEntity();
            allIncomeItem.title = "总收入（元）";
            allIncomeItem.allNum = string[3];
            allIncomeItem.dayNum = entity.money;
            allIncomeItem.progressBarResId = R.drawable.overview_income_progressbar;
            overviewItems.add(allIncomeItem);
            fragment.statsAdapter.setItems(overviewItems);
            // joinNumber is set only on a first load; a refresh does not update it.
            fragment.joinNumber = string[2];
        } else {
            // A refresh requires the adapter to already hold the four items from a first load.
            // Their isSelect flags are kept.
            fragment.statsAdapter.getItems().get(0).dayNum = entity.hit;
            fragment.statsAdapter.getItems().get(0).allNum = string[0];
            fragment.statsAdapter.getItems().get(1).dayNum = entity.share;
            fragment.statsAdapter.getItems().get(1).allNum = string[1];
            fragment.statsAdapter.getItems().get(2).dayNum = entity.join;
            fragment.statsAdapter.getItems().get(2).allNum = string[2];
            fragment.statsAdapter.getItems().get(3).dayNum = entity.money;
            fragment.statsAdapter.getItems().get(3).allNum = string[3];
            fragment.statsAdapter.notifyDataSetChanged();
        }
        // When the chart already has data, each selected index is switched off and the data is
        // cleared. The loop below then switches the selected indices on again, after chartEntities
        // has been refilled.
        if (fragment.lineChart.getData() != null) {
            for (int i = 0; i < fragment.statsAdapter.getItems().size(); i++) {
                if (fragment.statsAdapter.getItems().get(i).isSelect) {
                    fragment.toggleStatSeries(i, false);
                }
            }
            fragment.lineChart.getData().clearValues();
            fragment.lineChart.setData(null);
        }
        for (int i = 0; i < fragment.statsAdapter.getItems().size(); i++) {
            if (fragment.statsAdapter.getItems().get(i).isSelect) {
                fragment.toggleStatSeries(i, true);
            }
        }
        String isPermit = string[4];
        fragment.selectedId = string[5];
        // A value of "0" at index 4 shows the three views; any other value, including null, hides
        // them.
        if (TextUtils.equals("0", isPermit)) {
            fragment.againView.setVisibility(View.VISIBLE);
            fragment.copyView.setVisibility(View.VISIBLE);
            fragment.lineView.setVisibility(View.VISIBLE);
        } else {
            fragment.againView.setVisibility(View.GONE);
            fragment.copyView.setVisibility(View.GONE);
            fragment.lineView.setVisibility(View.GONE);
        }

        if (showLoading) {
            fragment.loadingLayout.setState(0);
        }
    }
}
