/*
 * Fills HomeRecommendationCardActivity from the card info reply. The JSON string is parsed with
 * Gson, the unused card count is shown and the used view is styled by that count. The user prop
 * list is then stored and the first app description's introduction is shown. Errors hide the
 * button layout and set the loading layout to state 2 for data errors or 3 for network errors.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RecommendationCardEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;

class HomeRecommendationCardCallback extends ResultCallbackAdapter {

    final HomeRecommendationCardActivity activity;

    HomeRecommendationCardCallback(HomeRecommendationCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        handleCardInfo((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setState(2);
        activity.buttonLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String message) {
        activity.loadingLayout.setState(3);
        activity.buttonLayout.setVisibility(View.GONE);
    }

    void handleCardInfo(String result) {
        super.onComplete(result);
        LogUtils.log(HomeRecommendationCardActivity.TAG, "onComplete" + result);
        activity.buttonLayout.setVisibility(View.VISIBLE);

        activity.loadingLayout.setState(0);

        Gson gson = new Gson();
        RecommendationCardEntity cardEntity = gson.fromJson(result, RecommendationCardEntity.class);

        activity.cardNumView.setText(cardEntity.getNotUseCount());

        // A count of "0" greys the used view and makes it unclickable. Any other count, such as
        // "3", restores its color and clickability.
        if (cardEntity.getNotUseCount().equals("0")) {
            activity.usedView.setTextColor(activity.getResources().getColor(R.color.help_color));
            activity.usedView.setClickable(false);
        } else {
            activity.usedView.setTextColor(activity.getResources().getColor(R.color.hdb_color_8));
            activity.usedView.setClickable(true);
        }

        activity.userPropList = cardEntity.getUserPropList();

        // Only the first entry of getAppDescList() is read, so the list needs at least one
        // element.
        RecommendationCardEntity.AppDescListBean.IntroduceMapBean introduceMap = cardEntity.getAppDescList().get(0).getIntroduceMap();
        activity.showIntroduce(introduceMap);
    }
}
