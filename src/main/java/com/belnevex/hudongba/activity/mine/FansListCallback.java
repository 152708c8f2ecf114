/*
 * Handles the initial fans list load for FansManageActivity and moves its loading layout to state
 * 4 on start, 1 on a data error and 3 on a network error. On success it follows the same display
 * logic as FansFirstPageCallback, with additions: it reports a page view, resets the total and
 * selected counts and their labels, and stores the focus-time options. The first time options
 * exist, it registers FocusTimeLayoutListener, which builds the time filter fragment after the
 * drawer is laid out.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.FansManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 粉丝列表接口回调处理类
 */
class FansListCallback extends ResultCallbackAdapter {
    final FansManageActivity activity;

    FansListCallback(FansManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(1);
    }

    @Override
    public void onNetError(String msg) {
        activity.loadingLayout.setState(3);
        // A network failure also shows a hint dialog, while a data error only changes the layout
        // state.
        activity.showHintDialog(R.string.send_error_later);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onComplete(Object data) {
        showFansList((FansManageEntity) data);
    }

    @SuppressLint("DefaultLocale")
    public void showFansList(FansManageEntity entity) {
        if (entity.queryShopFocusList.size() <= 0 && TextUtils.isEmpty(activity.keyword) && TextUtils.equals("-1", activity.timeId)) {
            activity.shareInfo = entity.shareEntity;
            activity.screenLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            if (HudongbaUtils.isNullOrEmpty(entity.shareEntity.shareTitle)) {
                activity.loadingLayout.setState(1);
            } else {
                View emptyLay = View.inflate(activity, R.layout.layout_init_loading_fans, null);
                emptyLay.findViewById(R.id.empty_text).setOnClickListener(activity);
                activity.loadingLayout.setCustomEmptyView(emptyLay);
                activity.loadingLayout.setEmptyText("分享店铺求关注");
                activity.loadingLayout.setState(1);
            }
        } else {
            View emptyLay = LayoutInflater.from(activity).inflate(R.layout.widget_empty_page, null);
            activity.loadingLayout.setCustomEmptyView(emptyLay);
            activity.loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);
            activity.loadingLayout.setEmptyText("没有筛选出符合条件的粉丝");
            // The page view is reported only in this branch, not for the share-prompt or default
            // empty state.
            activity.reportPageView();
            if (!activity.adapter.isSelectMode()) {
                activity.screenLayout.setVisibility(View.VISIBLE);
            }
            if (entity.queryShopFocusList.size() <= 0) {
                activity.loadingLayout.setState(1);
                activity.bottomLayout.setVisibility(View.GONE);
            } else {
                activity.loadingLayout.setState(0);
                activity.bottomLayout.setVisibility(View.VISIBLE);
            }
            // A null or empty totalRow becomes "0" before Integer.valueOf. With totalRow "25",
            // both labels below read 已选25人, so the selected count starts equal to the total.
            activity.totalCount = HudongbaUtils.isNullOrEmpty(entity.totalRow) ? "0" : entity.totalRow;
            activity.selectedCount = Integer.valueOf(activity.totalCount);
            activity.selectedNumText.setText(String.format("请先择收件人(已选%d人)", activity.selectedCount));
            // This text uses the same format that NextButtonTextWatcher compares against, so a
            // total of 0 produces exactly 下一步(已选0人).
            activity.nextButton.setText(String.format("下一步(已选%d人)", activity.selectedCount));
            activity.focusTimes = entity.focusTimeList;
            if (activity.focusTimes.size() > 0) {
                // screenAdapter stays null until FocusTimeLayoutListener has created the fragment,
                // so once that has happened, later loads do not register another listener.
                if (activity.screenAdapter == null) {
                    activity.drawerContent.getViewTreeObserver().addOnGlobalLayoutListener(new FocusTimeLayoutListener(this)
                    );
                }
            }
            activity.emptyTextView.setText(String.format("共%s人关注了我", entity.totalRow));
            for (int i = 0; i < entity.queryShopFocusList.size(); i++) {
                // Items take the current select-all checkbox state, as in the other page
                // callbacks.
                entity.queryShopFocusList.get(i).isSelect = activity.selectAllCheck.isChecked();
            }
            activity.adapter.setItems(entity.queryShopFocusList);
            // pageIndex advances only when another page exists, and load-more is turned off
            // otherwise.
            if (entity.isNextPage) {
                ++activity.pageIndex;
                activity.recyclerView.setNoMore(false);
            } else {
                activity.recyclerView.setNoMore(true);
            }
        }
    }
}
